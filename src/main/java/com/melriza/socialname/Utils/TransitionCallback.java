package com.melriza.socialname.Utils;

/**
 * Told as a transition starts, pauses, resumes, is cancelled and ends.
 */
public interface TransitionCallback {
    void onTransitionStart(TransitionListener transition);

    void onTransitionEnd(TransitionListener transition);

    void onTransitionCancel();

    void onTransitionPause();

    void onTransitionResume();
}
