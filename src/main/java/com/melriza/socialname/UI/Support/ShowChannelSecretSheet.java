package com.melriza.socialname.UI.Support;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.Logger2;
import com.melriza.socialname.Utils.SecretInfo;

/**
 * Bottom sheet showing a channel's invite secret (密令): the code, when it was made and expires,
 * and its uses as used/total, with a copy button. Same body as ManageSecretSheet; a channel secret
 * is not invalidated from here.
 */
public class ShowChannelSecretSheet extends BottomPopupView {
    public final SecretInfo secret;
    public TextView contentText;
    public TextView createTimeText;
    public TextView expTimeText;
    public TextView useNumText;

    public ShowChannelSecretSheet(Context context, SecretInfo secret) {
        super(context);
        this.secret = secret;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_managesecret;
    }

    @Override
    public final void onCreate() {
        contentText = findViewById(R.id.content);
        createTimeText = findViewById(R.id.createtime);
        expTimeText = findViewById(R.id.exptime);
        useNumText = findViewById(R.id.usenum);
        findViewById(R.id.btn_invalid).setVisibility(View.GONE);
        findViewById(R.id.copy).setOnClickListener(new ClickListenerWrapper(() -> HttpClient.copyText(getContext(), "secret", secret.content)));
        contentText.setText(getContext().getString(R.string.secrethint) + "：" + secret.content);
        createTimeText.setText(getContext().getString(R.string.createtimehint) + Logger2.formatTime(secret.createTime));
        expTimeText.setText(getContext().getString(R.string.exptimehint) + Logger2.formatTime(secret.expireTime));
        useNumText.setText(getContext().getString(R.string.usenum) + secret.usedCount + "/" + secret.maxUses);
    }
}
