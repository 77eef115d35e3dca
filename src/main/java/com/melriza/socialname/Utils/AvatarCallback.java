package com.melriza.socialname.Utils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply handler of several requests; mode picks the request. 27: /profile of "me" (the home
 * screen), which keeps the own profile in CacheRegistry.profiles under its openid, the
 * CacheRegistry.selfOpenId, then UserInfoOk (UserInfoFail when the server refuses); channel
 * calls, each posting "0" or the server's msg: 22 /channel/setanon (ChannelSetAnonConfig), 23
 * /channel/ea (EditChannelAvatarDone), 25 /channel/invite (InviteFriendDone); 24
 * /channel/getanoncfg, the channel's anonymous-posting options and current option into
 * HttpClient, then ChannelAnonSettingLoad; 29:
 * /user/getmysecret, the own friend secret into Logger2.currentSecret (null when there is none),
 * then GetMySecDone. As a barcode writer, mode 18 draws Data Matrix codes and 19 PDF417 codes.
 */
public final class AvatarCallback implements FailureListener, Encoder {
    public final int mode;

    public AvatarCallback(int mode) {
        this.mode = mode;
    }

    /** Mode 18: a Data Matrix code of contents; 19: a PDF417 code (zxing's writers). */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws EncodeException {
        com.google.zxing.Writer writer = mode == 18 ? new com.google.zxing.datamatrix.DataMatrixWriter()
                : new com.google.zxing.pdf417.PDF417Writer();
        return AppConfig.encodeWith(writer, contents, format, width, height, hints);
    }

    @Override
    public void onFailure(IOException e) {
        ReplyModeHelper.logException(e);
        if (mode == 23) {
            EventBusManager.getDefault().post(new MessageEvent(EventType.EditChannelAvatarFail));
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject json = new JSONObject(response.body.string());
            boolean ok = json.getInt("status") == 0;
            String result = ok ? "0" : json.optString("msg");
            switch (mode) {
                case 22:
                    EventBusManager.getDefault().post(new MessageEvent(EventType.ChannelSetAnonConfig, result));
                    break;
                case 23:
                    EventBusManager.getDefault().post(new MessageEvent(EventType.EditChannelAvatarDone, result));
                    break;
                case 24: {
                    HttpClient.anonOptions.clear();
                    if (ok) {
                        JSONObject data = json.getJSONObject("data");
                        JSONArray options = data.getJSONArray("options");
                        for (int i = 0; i < options.length(); i++) {
                            HttpClient.anonOptions.add(new ItemModel(options.getJSONObject(i)));
                        }
                        HttpClient.anonSetting = data.getInt("current");
                    }
                    EventBusManager.getDefault().post(new MessageEvent(EventType.ChannelAnonSettingLoad));
                    break;
                }
                case 25:
                    EventBusManager.getDefault().post(new MessageEvent(EventType.InviteFriendDone, result));
                    break;
                case 27: {
                    if (ok) {
                        UserProfile profile = new UserProfile(json.getJSONObject("data"));
                        CacheRegistry.selfOpenId = profile.openId;
                        CacheRegistry.profiles.put(profile.openId, profile);
                        EventBusManager.getDefault().post(new MessageEvent(EventType.UserInfoOk));
                    } else {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.UserInfoFail, json.getString("msg")));
                    }
                    break;
                }
                case 28: {
                    // /user/inotice: the next page of inform notices is appended, then InformNoticeOk.
                    if (ok) {
                        org.json.JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            InformNoticeCache.listcache.add(new NoticeItem(data.getJSONObject(i)));
                        }
                    }
                    EventBusManager.getDefault().post(new MessageEvent(EventType.InformNoticeOk));
                    break;
                }
                case 29: {
                    Logger2.currentSecret = ok && !json.isNull("data") ? new SecretInfo(json.getJSONObject("data")) : null;
                    EventBusManager.getDefault().post(new MessageEvent(EventType.GetMySecDone));
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
            if (mode == 23) {
                EventBusManager.getDefault().post(new MessageEvent(EventType.EditChannelAvatarFail));
            }
        }
    }

    private static AvatarCallback reporter;

    /** The QQ SDK's reporter of share calls (the ask box share reads it only). */
    public static synchronized AvatarCallback getInstance() {
        if (reporter == null) {
            reporter = new AvatarCallback(0);
        }
        return reporter;
    }
}
