package com.melriza.socialname.Utils;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melriza.socialname.UI.Support.PopupWindow.Privacy;
import com.melriza.socialname.UI.Support.WebView.WebViewAcrivity;

/**
 * A title in the privacy popup's text; a click opens its page in the WebView screen. Index 0 is the
 * privacy policy, 1 the third-party SDK rules, 2 the service agreement.
 */
public final class LinkSpan extends ClickableSpan {
    private static final String[] URLS = {
            "https://company.example/privacy.html",
            "https://company.example/sdkrules.html",
            "https://company.example/userpolicy.html"};

    public final Privacy popup;
    public final String title;
    public final int index;

    public LinkSpan(Privacy popup, String title, int index) {
        this.popup = popup;
        this.title = title;
        this.index = index;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClass(popup.getContext(), WebViewAcrivity.class);
        // The page's title is shown without the 《》 brackets.
        AppSettings.setWebInfo(intent, URLS[index], title.substring(1, title.length() - 1));
        popup.getContext().startActivity(intent);
    }
}
