package com.melriza.socialname.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The picture picker's image engine (Glide), and a reply handler of several requests; mode picks
 * the request. 23: /channel/en, EditChannelNameDone with "0" or the server's msg; 27: /user/suid,
 * the user found by a SUID into FriendDataHolder.currentUser and SearchOk "0", or SearchOk with
 * the server's msg when there is none; 28: /user/friends, the friend list into
 * FriendsState.friendList, then FriendDataOk. As a barcode writer, mode 19 draws QR codes.
 */
public final class AppConfig implements FailureListener, Encoder {
    private static ImageEngine engine;

    public final int mode;

    public AppConfig(int mode) {
        this.mode = mode;
    }

    /** Loads the picker's thumbnails and previews with Glide. */
    public static ImageEngine imageEngine() {
        if (engine == null) {
            engine = new ImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    Glide.with(context).load(url).into(imageView);
                }

                @Override
                public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
                    Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
                }

                @Override
                public void loadAlbumCover(Context context, String url, ImageView imageView) {
                    Glide.with(context).load(url).centerCrop().into(imageView);
                }

                @Override
                public void loadGridImage(Context context, String url, ImageView imageView) {
                    Glide.with(context).load(url).centerCrop().into(imageView);
                }

                @Override
                public void pauseRequests(Context context) {
                    Glide.with(context).pauseRequests();
                }

                @Override
                public void resumeRequests(Context context) {
                    Glide.with(context).resumeRequests();
                }
            };
        }
        return engine;
    }

    /** Mode 19: a QR code of contents, drawn by zxing's QR code writer. */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws EncodeException {
        return encodeWith(new com.google.zxing.qrcode.QRCodeWriter(), contents, format, width, height, hints);
    }

    /**
     * Draws contents with one of zxing's writers. Hints are passed by name (their values as text,
     * as zxing reads them), and the result is copied into the app's BitMatrix.
     */
    static BitMatrix encodeWith(com.google.zxing.Writer writer, String contents, BarcodeFormat format, int width, int height,
                                Map hints) throws EncodeException {
        Map<com.google.zxing.EncodeHintType, Object> zxingHints = new EnumMap<>(com.google.zxing.EncodeHintType.class);
        if (hints != null) {
            for (Object entry : hints.entrySet()) {
                Map.Entry hint = (Map.Entry) entry;
                zxingHints.put(com.google.zxing.EncodeHintType.valueOf(String.valueOf(hint.getKey())), String.valueOf(hint.getValue()));
            }
        }
        try {
            com.google.zxing.common.BitMatrix drawn = writer.encode(contents, com.google.zxing.BarcodeFormat.valueOf(format.name()),
                    width, height, zxingHints);
            BitMatrix matrix = new BitMatrix(drawn.getWidth(), drawn.getHeight());
            for (int y = 0; y < drawn.getHeight(); y++) {
                for (int x = 0; x < drawn.getWidth(); x++) {
                    if (drawn.get(x, y)) {
                        matrix.set(x, y);
                    }
                }
            }
            return matrix;
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new EncodeException(e.getMessage());
        }
    }

    @Override
    public void onFailure(IOException e) {
        ReplyModeHelper.logException(e);
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject json = new JSONObject(response.body.string());
            boolean ok = json.getInt("status") == 0;
            switch (mode) {
                case 23: {
                    EventBusManager.getDefault().post(new MessageEvent(EventType.EditChannelNameDone, ok ? "0" : json.getString("msg")));
                    break;
                }
                case 27: {
                    if (ok) {
                        FriendDataHolder.currentUser = new UserFriendUpdate(json.getJSONObject("data"));
                        EventBusManager.getDefault().post(new MessageEvent(EventType.SearchOk, "0"));
                    } else {
                        FriendDataHolder.currentUser = null;
                        EventBusManager.getDefault().post(new MessageEvent(EventType.SearchOk, json.getString("msg")));
                    }
                    break;
                }
                case 28: {
                    if (ok) {
                        ArrayList<FriendInfo> friends = new ArrayList<>();
                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            friends.add(new FriendInfo(data.getJSONObject(i)));
                        }
                        FriendsState.friendList = friends;
                        EventBusManager.getDefault().post(new MessageEvent(EventType.FriendDataOk));
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    /** The source a result is resumed on; no dispatcher intercepts it here, so it is source itself. */
    public static Source resolve(Source source) {
        return source;
    }
}
