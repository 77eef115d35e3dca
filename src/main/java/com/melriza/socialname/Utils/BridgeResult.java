package com.melriza.socialname.Utils;

import org.json.JSONObject;

/**
 * Tells the page in webView how its jsbridge:// call ended: r 0 done (with result, a
 * method's value), 1 no such method.
 */
public final class BridgeResult {
    public final BridgeWebView webView;

    public BridgeResult(BridgeWebView webView) {
        this.webView = webView;
    }

    public void success() {
        webView.loadUrl("javascript:window.JsBridge&&JsBridge.callback({'r':0});");
    }

    /** Hands the page the value the called method returned, as a string. */
    public void success(Object value) {
        webView.loadUrl("javascript:window.JsBridge&&JsBridge.callback({'r':0,'result':" + JSONObject.quote(String.valueOf(value)) + "});");
    }

    public void fail() {
        webView.loadUrl("javascript:window.JsBridge&&JsBridge.callback({'r':1,'result':'no such method'});");
    }
}
