package com.melriza.socialname.Utils;

import android.net.ConnectivityManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Channel post calls (lists, sending, deleting, replies, channel secrets, joining), the network
 * monitor of the splash screen, and the school list of the school picker.
 */
public final class PostApi {
    public static ConnectivityManager connectivityManager;
    /** Schools of /user/schools (null until loaded) and the one picked. */
    public static ArrayList<SchoolInfo> schoolList;
    public static String selectedSchool;

    private PostApi() {
    }

    /** Posts of all joined channels older than maxPid, appended to AppData.homePosts. */
    public static void loadPosts(long maxPid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("max", String.valueOf(maxPid));
        HttpClient.request("/channel/home", params, new Reply(0));
    }

    /** Posts of one channel older than maxPid, appended to AppData.posts. */
    public static void fetchPosts(long cid, long maxPid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(cid));
        params.put("max", String.valueOf(maxPid));
        HttpClient.request("/channel/posts", params, new Reply(1));
    }

    /** One member's posts in a channel, appended to AppData.loadingUser's posts. */
    public static void loadUserPosts(long cid, long maxPid, String openid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(cid));
        params.put("max", String.valueOf(maxPid));
        params.put("openid", openid);
        HttpClient.request("/channel/uposts", params, new AppHelper(21));
    }

    /** ticket is the /file/token token the pictures were uploaded under ("" without pictures). */
    public static void publishPost(long cid, String content, int picNum, String ticket, boolean anonymous) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(cid));
        params.put("content", content);
        params.put("picnum", String.valueOf(picNum));
        params.put("ticket", ticket);
        params.put("isanon", anonymous ? "1" : "0");
        HttpClient.post("/channel/post", params, new Reply(2));
    }

    public static void deleteChannelPost(long cid, long pid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(cid));
        params.put("pid", String.valueOf(pid));
        HttpClient.post("/channel/delpost", params, new Reply(3));
    }

    /** Shreds a post for oneself (the "粉碎" reaction). */
    public static void leaveChannelPost(long cid, long pid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(cid));
        params.put("pid", String.valueOf(pid));
        HttpClient.post("/channel/shred", params, new AppHelper(25));
    }

    /** toId is the comment answered (0 for none), ticket the picture's object name ("" for none). */
    public static void reply(long cid, long pid, String content, long toId, String ticket) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(cid));
        params.put("pid", String.valueOf(pid));
        params.put("content", content);
        params.put("toid", String.valueOf(toId));
        params.put("tk", ticket);
        HttpClient.post("/channel/reply", params, new Reply(4));
    }

    public static void loadMyChannels() {
        HttpClient.request("/channel/mine", null, new Reply(5));
    }

    /**
     * After joining a channel: reload the joined channels and "my channels" (now, for a "my
     * channels" screen under the join popup, and again when one comes back to the front).
     */
    public static void onChannelJoined() {
        AppData.myChannelsDirty = true;
        HttpClient.request("/channel/config", null, new ModeDispatcher(26));
        loadMyChannels();
    }

    /** Gives or takes back (when already given) the own reaction type to a post. */
    public static void react(ChannelPost post, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(post.cid));
        params.put("pid", String.valueOf(post.pid));
        params.put("type", String.valueOf(type));
        HttpClient.post("/channel/react", params, new React(post));
    }

    /** The reply of react: the post's reactions as the server now counts them, then UpdateChannelPost. */
    static final class React implements FailureListener {
        private final ChannelPost post;

        React(ChannelPost post) {
            this.post = post;
        }

        @Override
        public void onFailure(IOException e) {
            ReplyModeHelper.logException(e);
        }

        @Override
        public void onResponse(HttpResponse response) {
            try {
                JSONObject json = new JSONObject(response.body.string());
                if (json.getInt("status") != 0) {
                    Logger2.error(json.optString("msg"));
                    return;
                }
                JSONObject data = json.getJSONObject("data");
                JSONArray reacts = data.getJSONArray("reacts");
                JSONArray mine = data.getJSONArray("myreacts");
                ArrayList<Reaction> newReacts = new ArrayList<>();
                for (int i = 0; i < reacts.length(); i++) {
                    newReacts.add(new Reaction(reacts.getJSONObject(i)));
                }
                ArrayList<Integer> newMine = new ArrayList<>();
                for (int i = 0; i < mine.length(); i++) {
                    newMine.add(mine.getInt(i));
                }
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                    post.reacts.clear();
                    post.reacts.addAll(newReacts);
                    post.myReacts.clear();
                    post.myReacts.addAll(newMine);
                    EventBusManager.getDefault().post(new MessageEvent(EventType.UpdateChannelPost));
                });
            } catch (Exception e) {
                ReplyModeHelper.logException(e);
            }
        }
    }

    /** timeIndex and countIndex are the 1-based choices of the secret sheet. */
    public static void createSecret(long cid, int timeIndex, int countIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(cid));
        params.put("time", String.valueOf(timeIndex));
        params.put("num", String.valueOf(countIndex));
        HttpClient.post("/channel/createsec", params, new AppHelper(24));
    }

    /** The channel's current secret, into AppData.secretInfo (null when there is none). */
    public static void requestChannelInfo(long cid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("value", String.valueOf(cid));
        HttpClient.request("/channel/getsec", params, new Reply(6));
    }

    /** Answers a friend's invitation to a channel: op 0 accepts, 1 refuses. */
    public static void selectInvite(int op, long cid, String openid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("op", String.valueOf(op));
        params.put("cid", String.valueOf(cid));
        params.put("openid", openid);
        HttpClient.post("/channel/selectinvite", params, new Reply(7));
    }

    // ---- Aztec symbol helpers of ModeDispatcher's encoder ----

    /** The word size in bits of an Aztec symbol with that many layers. */
    public static final int[] wordSizes = {4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
            10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12};

    /**
     * Cuts bits into words of wordSize bits (missing bits count as 1); a word of all ones or all
     * zeros but the last bit gets that bit flipped and its last data bit moved on.
     */
    public static BitBuffer stuffBits(int wordSize, BitBuffer bits) {
        BitBuffer out = new BitBuffer();
        int n = bits.size;
        int mask = (1 << wordSize) - 2;
        for (int i = 0; i < n; i += wordSize) {
            int word = 0;
            for (int j = 0; j < wordSize; j++) {
                if (i + j >= n || bits.get(i + j)) {
                    word |= 1 << (wordSize - 1 - j);
                }
            }
            if ((word & mask) == mask) {
                out.appendBits(word & mask, wordSize);
                i--;
            } else if ((word & mask) == 0) {
                out.appendBits(word | 1, wordSize);
                i--;
            } else {
                out.appendBits(word, wordSize);
            }
        }
        return out;
    }

    /**
     * The words of stuffed followed by Reed-Solomon check words filling totalBits, after
     * totalBits % wordSize zero bits.
     */
    public static BitBuffer checkWords(int totalBits, int wordSize, BitBuffer stuffed) {
        int messageWords = stuffed.size / wordSize;
        int totalWords = totalBits / wordSize;
        int ecWords = totalWords - messageWords;
        GaloisField field;
        switch (wordSize) {
            case 4:
                field = new GaloisField(0x13, 16, 1);
                break;
            case 6:
                field = new GaloisField(0x43, 64, 1);
                break;
            case 8:
                field = new GaloisField(0x012D, 256, 1);
                break;
            case 10:
                field = new GaloisField(0x409, 1024, 1);
                break;
            case 12:
                field = new GaloisField(0x1069, 4096, 1);
                break;
            default:
                throw new IllegalArgumentException("Unsupported word size " + wordSize);
        }
        int[] words = new int[totalWords];
        for (int i = 0; i < messageWords; i++) {
            int value = 0;
            for (int j = 0; j < wordSize; j++) {
                value |= stuffed.get(i * wordSize + j) ? 1 << (wordSize - j - 1) : 0;
            }
            words[i] = value;
        }
        // Generator (x - a^base)(x - a^(base+1))..., highest coefficient first; the check words
        // are the remainder of the message shifted by ecWords words.
        int[] generator = {1};
        for (int i = 0; i < ecWords; i++) {
            int root = field.expTable[(i + field.generatorBase) % (field.size - 1)];
            int[] next = new int[generator.length + 1];
            for (int j = 0; j < generator.length; j++) {
                next[j] ^= generator[j];
                next[j + 1] ^= field.multiply(generator[j], root);
            }
            generator = next;
        }
        int[] remainder = new int[ecWords];
        for (int i = 0; i < messageWords; i++) {
            int factor = words[i] ^ (ecWords > 0 ? remainder[0] : 0);
            for (int k = 0; k < ecWords - 1; k++) {
                remainder[k] = remainder[k + 1] ^ field.multiply(factor, generator[k + 1]);
            }
            if (ecWords > 0) {
                remainder[ecWords - 1] = field.multiply(factor, generator[ecWords]);
            }
        }
        System.arraycopy(remainder, 0, words, messageWords, ecWords);
        BitBuffer out = new BitBuffer();
        out.appendBits(0, totalBits % wordSize);
        for (int word : words) {
            out.appendBits(word, wordSize);
        }
        return out;
    }

    /** The finder pattern: rings around center out to size, with the orientation marks. */
    public static void drawBullsEye(BitMatrix matrix, int center, int size) {
        for (int i = 0; i < size; i += 2) {
            for (int j = center - i; j <= center + i; j++) {
                matrix.set(j, center - i);
                matrix.set(j, center + i);
                matrix.set(center - i, j);
                matrix.set(center + i, j);
            }
        }
        matrix.set(center - size, center - size);
        matrix.set(center - size + 1, center - size);
        matrix.set(center - size, center - size + 1);
        matrix.set(center + size, center - size);
        matrix.set(center + size, center - size + 1);
        matrix.set(center + size, center + size - 1);
    }

    /** /channel/config failed: reported like any failed call. */
    public static void onFailure() {
        AlterUploader.reportHttpFail();
    }

    private static void post(EventType type, String message) {
        EventBusManager.getDefault().post(new MessageEvent(type, message));
    }

    /** The replies of the calls above; each posts its screen's event. */
    static final class Reply implements FailureListener {
        private final int mode;

        Reply(int mode) {
            this.mode = mode;
        }

        @Override
        public void onFailure(IOException e) {
            ReplyModeHelper.logException(e);
            switch (mode) {
                case 2:
                    EventBusManager.getDefault().post(new MessageEvent(EventType.ChannelPostFail));
                    break;
                case 4:
                    EventBusManager.getDefault().post(new MessageEvent(EventType.ChannelReplyFail));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onResponse(HttpResponse response) {
            try {
                JSONObject json = new JSONObject(response.body.string());
                switch (mode) {
                    case 0:
                    case 1: {
                        ArrayList<ChannelPost> list = mode == 0 ? AppData.homePosts : AppData.posts;
                        if (!json.isNull("data")) {
                            JSONArray data = json.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                list.add(new ChannelPost(data.getJSONObject(i)));
                            }
                        }
                        EventBusManager.getDefault().post(new MessageEvent(mode == 0 ? EventType.ChannelHomeLoad : EventType.ChannelPostsLoad));
                        break;
                    }
                    case 2:
                        post(EventType.ChannelPostDone, status(json));
                        break;
                    case 3:
                        post(EventType.DelChannelPostDone, status(json));
                        break;
                    case 4:
                        post(EventType.ChannelReplyDone, status(json));
                        break;
                    case 5: {
                        ArrayList<ProfileItem> channels = new ArrayList<>();
                        if (!json.isNull("data")) {
                            JSONArray data = json.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                channels.add(new ProfileItem(data.getJSONObject(i)));
                            }
                        }
                        AppData.myChannels = channels;
                        EventBusManager.getDefault().post(new MessageEvent(EventType.MyChannelLoad));
                        break;
                    }
                    case 6:
                        AppData.secretInfo = json.isNull("data") ? null : new SecretInfo(json.getJSONObject("data"));
                        EventBusManager.getDefault().post(new MessageEvent(EventType.ChannelSecLoad));
                        break;
                    default:
                        post(EventType.SelectChannelInviteDone, status(json));
                        break;
                }
            } catch (Exception e) {
                ReplyModeHelper.logException(e);
                if (mode == 2) {
                    EventBusManager.getDefault().post(new MessageEvent(EventType.ChannelPostFail));
                } else if (mode == 4) {
                    EventBusManager.getDefault().post(new MessageEvent(EventType.ChannelReplyFail));
                }
            }
        }

        /** "0" on success, else the server's message. */
        private static String status(JSONObject json) throws org.json.JSONException {
            return json.getInt("status") == 0 ? "0" : json.getString("msg");
        }
    }
}
