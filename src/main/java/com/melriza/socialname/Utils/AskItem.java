package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A question in an ask box, with its answer ("" while unanswered) and the times (ms) it was asked
 * and answered (0 when not known).
 */
public final class AskItem {
    public final long id;
    public final String question;
    public final String answer;
    public final long createTime;
    public final long answerTime;

    public AskItem(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("id");
        this.question = jsonObject.getString("content");
        this.answer = jsonObject.optString("answer");
        this.createTime = jsonObject.getLong("createtime");
        this.answerTime = jsonObject.optLong("answertime");
    }
}
