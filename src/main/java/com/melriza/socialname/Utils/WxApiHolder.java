/*
 * Creates the shared WeChat API object and registers the app with it; api stays null until
 * register runs.
 */
package com.melriza.socialname.Utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class WxApiHolder {
    public static IWXAPI api;

    public static void register(Context context) {
        api = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
