package com.melriza.socialname.Utils;

import android.widget.Toast;

import com.melriza.socialname.UI.Askbox.AskBoxReplyActivity;

import java.util.Map;

/**
 * Buttons of the reply screen: 0 goes back, 1 sends the typed answer to the shown question
 * (POST /askbox/answer with the question id and the answer; NetCallback 5 posts AnswerAskOk or
 * AnswerAskFail). The answer is checked like a question sent to someone.
 */
public final class ReplyClickAction implements ClickAction2 {
    public final AskBoxReplyActivity activity;
    public final int action;

    public ReplyClickAction(AskBoxReplyActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick() {
        if (action == 0) {
            activity.finish();
            return;
        }
        String answer = activity.inputEdit.getText().toString();
        String trimmed = answer.trim();
        if (trimmed.isEmpty()) {
            activity.inputEdit.setText(trimmed);
        } else if (trimmed.length() > 1000) {
            Toast.makeText(activity, "不能超过1000字", Toast.LENGTH_SHORT).show();
        } else if (!AppState.isAllowed(answer)) {
            Toast.makeText(activity, "含有法律不允许的内容", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = LayoutUtils.mapOf("value", String.valueOf(activity.replyItem.id));
            params.put("content", answer);
            HttpClient.post("/askbox/answer", params, new NetCallback(5));
        }
    }
}
