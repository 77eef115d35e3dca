package com.melriza.socialname.Utils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.signer.SignVersion;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles JSON replies carrying a "status" field. A status of 0 posts successAction and any other
 * status posts failAction. The mode chooses how the reply is read.
 */
public final class ApiResultCallback implements FailureListener {

    public final int mode;
    public final EventType successAction;
    public final EventType failAction;

    public ApiResultCallback(int i, EventType eventType, EventType eventType2) {
        this.mode = i;
        this.successAction = eventType;
        this.failAction = eventType2;
    }

    @Override
    public final void onFailure(IOException iOException) {
        // Every mode reports network failures the same way; the failure event is posted too, so a
        // waiting screen learns that the request is over.
        switch (this.mode) {
            case 0:
                ReplyModeHelper.logException(iOException);
                break;
            case 1:
                ReplyModeHelper.logException(iOException);
                break;
            default:
                ReplyModeHelper.logException(iOException);
                break;
        }
        EventBusManager.getInstance().post(new MessageEvent(this.failAction, "网络连接失败，请稍后重试"));
    }

    @Override
    public final void onResponse(HttpResponse response) {
        int i = this.mode;
        EventType eventType = this.successAction;
        switch (i) {
            case 0:
                try {
                    String string = response.body.string();
                    if (new JSONObject(string).getInt("status") == 0) {
                        EventBusManager.getInstance().post(new MessageEvent(eventType));
                        return;
                    } else {
                        EventBusManager.getInstance().post(new MessageEvent(this.failAction));
                        return;
                    }
                } catch (Exception e) {
                    Logger2.info(e.toString());
                    EventBusManager.getInstance().post(new MessageEvent(this.failAction));
                    return;
                }
            case 1:
                try {
                    String string2 = response.body.string();
                    JSONObject jSONObject = new JSONObject(string2);
                    if (jSONObject.getInt("status") == 0) {
                        EventBusManager.getInstance().post(new MessageEvent(eventType));
                        return;
                    } else {
                        // Mode 1 attaches the server's "msg" to the failure event. A reply without
                        // "msg" lands in the catch, which posts the failure event with the network text.
                        EventBusManager.getInstance().post(new MessageEvent(this.failAction, jSONObject.getString("msg")));
                        return;
                    }
                } catch (Exception e2) {
                    Logger2.info(e2.toString());
                    EventBusManager.getInstance().post(new MessageEvent(this.failAction, "网络连接失败，请稍后重试"));
                    return;
                }
            // Any mode other than 0 or 1 reads a credentials reply: a token, a list of tickets,
            // and storage keys.
            default:
                try {
                    String string3 = response.body.string();
                    JSONObject jSONObject2 = new JSONObject(string3);
                    if (jSONObject2.getInt("status") == 0) {
                        AppState.token = jSONObject2.getString("token");
                        // tickets is replaced with a new list before it is filled, so no entries
                        // remain from an earlier reply. If parsing fails later in this block,
                        // token and tickets are already updated and the failure event is posted.
                        AppState.tickets = new ArrayList<>();
                        JSONArray jSONArray = jSONObject2.getJSONArray("tickets");
                        for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                            AppState.tickets.add(jSONArray.getString(i2));
                        }
                        OSSStsTokenCredentialProvider oSSStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(jSONObject2.getString("key"), jSONObject2.getString("secret"), jSONObject2.getString("sectoken"));
                        ClientConfiguration clientConfiguration = new ClientConfiguration();
                        clientConfiguration.setSignVersion(SignVersion.V4);
                        // The shared client is built and its region is set before the success
                        // event, so anything reacting to that event sees a configured client.
                        ArgChecks.ossClient = new OSSClient(ArgChecks.appContext, System.getProperty("sn.oss", "https://oss-cn-wulanchabu.aliyuncs.com"), oSSStsTokenCredentialProvider, clientConfiguration);
                        OSSClient oSSClient = ArgChecks.ossClient;
                        oSSClient.setRegion("cn-wulanchabu");
                        EventBusManager.getInstance().post(new MessageEvent(eventType));
                        return;
                    }
                    EventBusManager.getInstance().post(new MessageEvent(this.failAction));
                    return;
                } catch (Exception e3) {
                    Logger2.info(e3.toString());
                    EventBusManager.getInstance().post(new MessageEvent(this.failAction));
                    return;
                }
        }
    }
}
