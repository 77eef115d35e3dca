/*
 * Turns the outcome of one HTTP request into event-bus messages: onFailure and onResponse each end
 * by posting a MessageEvent carrying either successAction or failAction. The mode picks how the
 * JSON reply is read. A reply counts as success only when its "status" is 0, and mode 1 adds the
 * server's "msg" to failures. Any other mode also stores the session token and tickets in AppState
 * and builds the shared OSS client in ArgChecks before reporting success. A parse error is logged
 * and reported as a failure.
 */
package com.melriza.socialname.Utils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.signer.SignVersion;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiResultCallback implements FailureListener {

    /**
     * Chosen at construction and never changed: 0 checks status only, 1 also carries the server
     * message on failure, and any other value handles the session reply.
     */
    public final int mode;
    public final EventType successAction;
    public final EventType failAction;

    public ApiResultCallback(int mode, EventType successAction, EventType failAction) {
        this.mode = mode;
        this.successAction = successAction;
        this.failAction = failAction;
    }

    @Override
    public final void onFailure(IOException e) {
        // Every mode reports network failures the same way; the failure event is posted too, so a
        // waiting screen learns that the request is over.
        switch (this.mode) {
            case 0:
                ReplyModeHelper.logException(e);
                break;
            case 1:
                ReplyModeHelper.logException(e);
                break;
            default:
                ReplyModeHelper.logException(e);
                break;
        }
        EventBusManager.getInstance().post(new MessageEvent(this.failAction, "网络连接失败，请稍后重试"));
    }

    @Override
    public final void onResponse(HttpResponse response) {
        switch (this.mode) {
            case 0:
                try {
                    // A reply with a non-zero status and an unparseable reply both post failAction
                    // with no message, so listeners in mode 0 cannot tell the two apart.
                    if (new JSONObject(response.body.string()).getInt("status") == 0) {
                        EventBusManager.getInstance().post(new MessageEvent(this.successAction));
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
                    JSONObject json = new JSONObject(response.body.string());
                    if (json.getInt("status") == 0) {
                        EventBusManager.getInstance().post(new MessageEvent(this.successAction));
                        return;
                    } else {
                        // Mode 1 attaches the server's "msg" to the failure event. A reply without
                        // "msg" lands in the catch, which posts the failure event with the network text.
                        EventBusManager.getInstance().post(new MessageEvent(this.failAction, json.getString("msg")));
                        return;
                    }
                } catch (Exception e) {
                    Logger2.info(e.toString());
                    EventBusManager.getInstance().post(new MessageEvent(this.failAction, "网络连接失败，请稍后重试"));
                    return;
                }
            default:
                try {
                    JSONObject json = new JSONObject(response.body.string());
                    if (json.getInt("status") == 0) {
                        // The token is stored first, so it is set even if a later field such as
                        // "tickets" or "key" is missing and the failure event ends up being
                        // posted.
                        AppState.token = json.getString("token");
                        // tickets is replaced with a new list before it is filled, so no entries
                        // remain from an earlier reply. If parsing fails later in this block,
                        // token and tickets are already updated and the failure event is posted.
                        AppState.tickets = new ArrayList<>();
                        JSONArray tickets = json.getJSONArray("tickets");
                        for (int i = 0; i < tickets.length(); i++) {
                            AppState.tickets.add(tickets.getString(i));
                        }
                        // The three credential fields are read from this same reply, and a missing
                        // one throws into the catch before any OSS client is created, so
                        // ArgChecks.ossClient keeps its earlier value.
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(json.getString("key"), json.getString("secret"), json.getString("sectoken"));
                        ClientConfiguration clientConfiguration = new ClientConfiguration();
                        clientConfiguration.setSignVersion(SignVersion.V4);
                        // The endpoint can be overridden through the "sn.oss" system property; the
                        // client is built from ArgChecks.appContext, so that context must be set
                        // before this reply arrives.
                        ArgChecks.ossClient = new OSSClient(ArgChecks.appContext, System.getProperty("sn.oss", "https://oss-cn-wulanchabu.aliyuncs.com"), credentialProvider, clientConfiguration);
                        ArgChecks.ossClient.setRegion("cn-wulanchabu");
                        EventBusManager.getInstance().post(new MessageEvent(this.successAction));
                        return;
                    }
                    // Reached only for a parsed reply whose status is not 0; the failure event
                    // carries no text.
                    EventBusManager.getInstance().post(new MessageEvent(this.failAction));
                    return;
                } catch (Exception e) {
                    Logger2.info(e.toString());
                    EventBusManager.getInstance().post(new MessageEvent(this.failAction));
                    return;
                }
        }
    }
}
