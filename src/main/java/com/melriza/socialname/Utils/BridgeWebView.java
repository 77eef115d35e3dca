package com.melriza.socialname.Utils;

import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView whose pages call native objects through jsbridge:// URLs.
 */
public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) {
        super(context);
    }
}
