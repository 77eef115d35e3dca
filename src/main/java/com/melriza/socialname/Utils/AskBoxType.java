package com.melriza.socialname.Utils;

/**
 * The two tabs of an ask box: new questions (Wait) and answered ones (Answer). mode is the value
 * /askbox/load and /askbox/loadu take as mod; the name is the key of LoadAskBoxOk.
 */
public enum AskBoxType {
    Wait(0),
    Answer(1);

    public final int mode;

    AskBoxType(int mode) {
        this.mode = mode;
    }
}
