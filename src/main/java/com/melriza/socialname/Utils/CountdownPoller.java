package com.melriza.socialname.Utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.UI.Channel.ChannelDetailActivity;
import com.melriza.socialname.UI.Channel.ChannelHomeActivity;
import com.melriza.socialname.UI.Channel.ChannelReactNoticeActivity;
import com.melriza.socialname.UI.Home.HomeActivity;
import com.melriza.socialname.UI.Login.LoginActivity;
import com.melriza.socialname.UI.Register.RegisterActivity;

/**
 * A countdown of total ms in steps of step ms for one screen; mode picks what it does. 1: the post
 * detail scrolls to the end once the replies are drawn (after sending one). 2 and 3: the channel
 * home's posts and the interaction notices get their times redrawn each round, as long as the
 * screen lives. 5: the home feed, once a post is out, hides the upload bar and reloads. 6: the
 * login's code button counts the seconds down, then can send again. 8: after registering, the
 * home screen opens.
 */
public final class CountdownPoller extends android.os.CountDownTimer {
    public final Activity activity;
    public final int mode;
    private final CharSequence startText;

    public CountdownPoller(Activity activity, long total, long step, int mode) {
        super(total, step);
        this.activity = activity;
        this.mode = mode;
        this.startText = mode == 6 ? ((LoginActivity) activity).codeButton.getText() : null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mode == 6) {
            ((LoginActivity) activity).codeButton.setText((millisUntilFinished + 999) / 1000 + "s");
        }
    }

    @Override
    public void onFinish() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (mode) {
            case 1:
                ((ChannelDetailActivity) activity).scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            case 2:
                redrawTimes(((ChannelHomeActivity) activity).adapter);
                start();
                break;
            case 3:
                redrawTimes(((ChannelReactNoticeActivity) activity).noticeAdapter);
                start();
                break;
            case 5: {
                HomeActivity home = (HomeActivity) activity;
                home.uploadBar.setVisibility(View.GONE);
                home.refreshLayout.autoRefresh();
                break;
            }
            case 6: {
                LoginActivity login = (LoginActivity) activity;
                login.codeButton.setText(startText);
                login.canSendCode = true;
                break;
            }
            case 8:
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
                break;
            default:
                break;
        }
    }

    private static void redrawTimes(RecyclerView.Adapter<?> adapter) {
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), TimeMode.Time);
    }
}
