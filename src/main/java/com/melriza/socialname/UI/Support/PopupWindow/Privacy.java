/*
 * A modal privacy-consent popup that an outside tap cannot close. The accept and refuse buttons
 * both go to PrivacyClickListener, told apart by 0 and 1. Three bracketed document titles inside
 * the privacycontent_0 text become clickable LinkSpans numbered 0 to 2. The popup scales in over
 * 300 ms and fades out over 200 ms.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.LinkSpan;
import com.melriza.socialname.Utils.PrivacyClickListener;

import razerdp.basepopup.BasePopupWindow;

public class Privacy extends BasePopupWindow
{
    public Privacy(Context context)
    {
        super(context);
        setContentView(R.layout.popupwindow_privacy);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        TextView refuse = findViewById(R.id.btn_refuse);
        TextView content = findViewById(R.id.tv_content);
        findViewById(R.id.btn_ok).setOnClickListener(new PrivacyClickListener(this, 0));
        refuse.setOnClickListener(new PrivacyClickListener(this, 1));
        String txt = getContext().getString(R.string.privacycontent_0);
        SpannableString spannableString = new SpannableString(txt);
        // Each span ends at indexOf plus the title's length, brackets included. For example,
        // 《隐私协议》 is 6 characters, so a title found at 10 spans 10 to 16. Only the first occurrence
        // is linked, and a title missing from the string gives indexOf -1, which makes setSpan
        // throw.
        spannableString.setSpan(new LinkSpan(this, "《隐私协议》", 0), txt.indexOf("《隐私协议》"), txt.indexOf("《隐私协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This title is 16 characters: 2 brackets, 3 Latin letters and 11 CJK characters.
        spannableString.setSpan(new LinkSpan(this, "《第三方sdk个人信息收集规则》", 1), txt.indexOf("《第三方sdk个人信息收集规则》"), txt.indexOf("《第三方sdk个人信息收集规则》") + 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LinkSpan(this, "《服务协议》", 2), txt.indexOf("《服务协议》"), txt.indexOf("《服务协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the spans.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }
    @Override
    public final Animation onCreateShowAnimation()
    {
        Animation af = AnimationUtils.loadAnimation(getContext(), R.anim.scalein);
        af.setDuration(300);
        return af;
    }
    @Override
    public final Animation onCreateDismissAnimation()
    {
        Animation af = AnimationUtils.loadAnimation(getContext(), R.anim.fadeout);
        af.setDuration(200);
        return af;
    }
    @Override
    public final void onDismiss()
    {
        super.onDismiss();
    }
}
