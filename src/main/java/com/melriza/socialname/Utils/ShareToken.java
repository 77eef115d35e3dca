package com.melriza.socialname.Utils;

/**
 * Stands in for the QQ open SDK's QQToken (the SDK is served by no registry): the app id shares
 * are made for and the login state, which stays empty here because the app never logs in to QQ.
 */
public final class ShareToken {
    public String appId;
    public String accessToken;
    public String openId;

    public ShareToken(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return openId;
    }
}
