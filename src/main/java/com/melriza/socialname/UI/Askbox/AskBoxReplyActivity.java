/*
 * Shows one ask-box question so the user can answer it or read an answer already given. onCreate
 * finds the item in AskBoxState's list for the current type by selectedAskId, and closes the
 * screen when no item matches or the selected user has no cached profile. In Answer mode the
 * stored answer is shown read-only with its time, and the answer button and more icon are hidden.
 * Clicks go to ReplyClickAction and MoreClickAction, and bus events report the answer result back
 * to this screen.
 */
package com.melriza.socialname.UI.Askbox;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.AskBoxState;
import com.melriza.socialname.Utils.AskBoxType;
import com.melriza.socialname.Utils.AskItem;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.Logger2;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.MoreClickAction;
import com.melriza.socialname.Utils.ReplyClickAction;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.UserProfile;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AskBoxReplyActivity extends BaseActivity {
    public View backView;
    public TextView askText;

    public CircleImageView avatarView;
    public TextView nameView;
    public EditText inputEdit;
    public TextView answerButton;
    public TextView createTimeView;
    public TextView answerTimeView;

    /**
     * The question shown on this screen, taken from AskBoxState's list; it is never null once
     * onCreate gets past its checks.
     */
    public AskItem replyItem;
    public View moreIcon;
    public static final int DEFAULT_ID=0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askbox_reply);
        backView=(View)findViewById(R.id.back);
        askText = (TextView)findViewById(R.id.ask);
        avatarView = (CircleImageView)findViewById(R.id.avatar);
        nameView = (TextView)findViewById(R.id.name);
        inputEdit = (EditText)findViewById(R.id.input);
        answerButton = (TextView)findViewById(R.id.btn_answer);
        createTimeView = (TextView)findViewById(R.id.createtime);
        answerTimeView = (TextView)findViewById(R.id.answer_time);
        // The search assumes a list exists for currentType, since a missing one throws on
        // iterator(). The loop stops at the first id equal to selectedAskId, or leaves item null
        // when the list runs out, which also covers an empty list.
        Iterator iterator = ((List) AskBoxState.itemsByType.get(AskBoxState.currentType)).iterator();
        AskItem item;
        do {
            if (!iterator.hasNext()) {
                item = null;
                break;
            }
            item = (AskItem) iterator.next();
        } while (item.id != AskBoxState.selectedAskId);
        replyItem = item;
        moreIcon = findViewById(R.id.icon_more);

        // Finishing and returning early keeps the code below from reading a null item.
        if (replyItem == null) {
            this.finish();
            return;
        }

        // The profile checked here supplies the avatar and name further down, so a missing one
        // closes the screen before those reads.
        if (AskBoxState.selectedUser == null || CacheRegistry.profiles.get(AskBoxState.selectedUser) == null) {
            this.finish();
            return;
        }

        backView.setOnClickListener(new ClickListenerWrapper(new ReplyClickAction(this,0)));

        // 8 is View.GONE and 0 is View.VISIBLE: answered items hide the more icon and show the
        // answer time, while unanswered ones hide the time.
        if (AskBoxState.currentType == AskBoxType.Answer) {
            moreIcon.setVisibility(8);
            answerTimeView.setVisibility(0);
        } else {
            answerTimeView.setVisibility(8);
        }

        moreIcon.setOnClickListener(new ClickListenerWrapper(new MoreClickAction(this,0)));

        askText.setText(replyItem.question);
        // Times are divided by 1000 before formatting; for example a createTime of 5000 is passed
        // as 5.
        createTimeView.setText(Logger2.formatTime(replyItem.createTime / 1000, false));

        ImageLoader.load(this,avatarView, ((UserProfile) CacheRegistry.profiles.get(AskBoxState.selectedUser)).avatarUrl);
        nameView.setText(((UserProfile) CacheRegistry.profiles.get(AskBoxState.selectedUser)).userName);

        if (AskBoxState.currentType == AskBoxType.Answer) {
            inputEdit.setText(replyItem.answer);
            inputEdit.setEnabled(false);

            String string;
            // An answerTime of 0 has no recorded time, so the label reads "以前回答" instead of a
            // formatted time.
            if (replyItem.answerTime == 0l) {
                string = "以前";
            } else {
                string = Logger2.formatTime(replyItem.answerTime / 1000, false);
            }

            answerTimeView.setText(string + "回答");
            answerButton.setVisibility(8);
        }

        // The listener is attached in both modes, but in Answer mode the button is already gone
        // and can't be tapped.
        answerButton.setOnClickListener(new ClickListenerWrapper(new ReplyClickAction(this,1)));

        // Registration comes last, so it happens only when onCreate got past both early returns;
        // onDestroy unregisters.
        EventBusManager.getInstance().register(this);
    }
    @Override
    public final void onStart() {
        super.onStart();
        // Marks this screen as the current one, with page number 15, each time it becomes visible.
        AppState.currentActivity=this;
        AppState.currentPage = 15;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // On a successful answer both the waiting and answered lists are flagged for reload, and
        // the input is locked with the answer button and more icon hidden, so the same question
        // can't be answered twice from this screen.
        if (event.type == EventType.AnswerAskOk) {
            AskBoxState.needReloadWait =true;
            AskBoxState.needReloadAnswer =true;
            inputEdit.setEnabled(false);
            inputEdit.setText(inputEdit.getText().toString());
            answerButton.setVisibility(8);
            moreIcon.setVisibility(8);
        }

        if (event.type == EventType.AnswerAskFail) {
            // On failure the input stays editable and the server's message is shown in a short
            // toast.
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
        }
    }
}
