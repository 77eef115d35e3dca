package com.melriza.socialname.Utils;

/**
 * Tells the page in webView how its jsbridge:// call ended: r 0 done, 1 no such method.
 */
public final class BridgeResult {
    public final BridgeWebView webView;

    public BridgeResult(BridgeWebView webView) {
        this.webView = webView;
    }

    public void success() {
        webView.loadUrl("javascript:window.JsBridge&&JsBridge.callback({'r':0});");
    }

    public void fail() {
        webView.loadUrl("javascript:window.JsBridge&&JsBridge.callback({'r':1,'result':'no such method'});");
    }
}
