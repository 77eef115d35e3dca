/*
 * Loads the text of PostDraftState.currentPost into the input field, hands back and send clicks to
 * wrapped action objects, and waits on the event bus for the result of the edit. The screen
 * registers as a subscriber at the end of onCreate and unregisters in onDestroy, so results reach
 * it only while it exists. An EditPostDone event whose data is "0" closes the screen, and any
 * other data is shown as a toast.
 */
package com.melriza.socialname.UI.Post;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.PostDraftState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EditPostConfirm;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Edits the text of PostDraftState.currentPost, which must be set before this screen opens because
 * onCreate reads its content straight away.
 */
public class EditPostActivity extends BaseActivity {
    public View backButton;
    public TextView sendButton;
    public EditText contentInput;
    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editpost);

        backButton = (View) findViewById(R.id.back);
        sendButton = (TextView) findViewById(R.id.tv_send);
        contentInput = (EditText) findViewById(R.id.content_input);

        // A null currentPost throws here. The post's existing text is filled in so the user edits
        // it instead of retyping it.
        contentInput.setText(PostDraftState.currentPost.content);

        backButton.setOnClickListener(new ClickListenerWrapper(
                new EditPostConfirm(this)
        ));

        sendButton.setOnClickListener(new ClickListenerWrapper(
                new ClickActionDispatcher(10, this)
        ));

        EventBusManager.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Events of every other type are ignored.
        if (event.type == EventType.EditPostDone) {
            String msg = event.data;
            // Only the exact string "0" counts as success. Any other payload is treated as the
            // error message, and the screen stays open with the user's text so they can try again.
            if (msg.equals("0")) {
                Toast.makeText(this, "修改成功，请刷新后查看", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }


}
