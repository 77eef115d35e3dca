// Part of the stand-in backend (see StandInServer): the server's state, kept in memory only.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store {

    public static class User {
        public final String openid;
        public String phone;
        public String name = "";
        public String school = "";
        // Object key of the avatar picture in the bucket ("" = none); StandInServer.objectUrl gives its URL.
        public String avatar = "";

        public User(String openid) {
            this.openid = openid;
        }
    }

    // An uploaded object of the picture bucket.
    public record StoredObject(byte[] data, String contentType, String etag) {
    }

    // Upload credentials handed out by /file/token.
    public record Sts(String key, String secret, String securityToken) {
    }

    private final SecureRandom random = new SecureRandom();
    private long lastId;

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new LinkedHashMap<>();      // token -> openid
    public final Map<String, String> smsCodes = new LinkedHashMap<>();    // phone -> code
    public final Set<String> tickets = new HashSet<>();                   // object keys handed out
    public final Set<String> securityTokens = new HashSet<>();            // STS tokens handed out
    public final Map<String, StoredObject> objects = new LinkedHashMap<>(); // bucket key -> object
    public final List<String> logValues = new ArrayList<>();              // values sent to /log

    // Remote config (/cfg) and the word list it names (/sw_<wordsVersion>.txt): texts containing one
    // of these words are refused.
    public boolean ic = false;
    // The latest app version, and how far it must be ahead of the installed one for the app to show
    // that a new version is out.
    public int latestVersion = 1;
    public int versionStep = 1;
    public String wordsVersion = "1";
    public final List<String> words = new ArrayList<>(List.of("违禁词", "赌博", "代考"));

    // Area data (posts, replies, friends, channels, ask box items, bingos, ...): JSON rows by id,
    // in insertion order, e.g. table("posts").put(String.valueOf(nextId()), row).
    private final Map<String, Map<String, JSONObject>> tables = new LinkedHashMap<>();

    public Map<String, JSONObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new LinkedHashMap<>());
    }

    public long nextId() {
        return ++lastId;
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public User newUser(String phone) {
        User user = new User(randomHex(8));
        user.phone = phone;
        users.put(user.openid, user);
        return user;
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        String openid = token == null ? null : tokens.get(token);
        return openid == null ? null : users.get(openid);
    }

    public String newToken(User user) {
        String token = randomHex(16);
        tokens.put(token, user.openid);
        return token;
    }

    // "Sends" a fresh 4-digit code: there is no SMS here, so it is printed.
    public String sendSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    // A right code is used up.
    public boolean checkSmsCode(String phone, String code) {
        if (code != null && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    // The last count of the objects uploaded with handed-out tickets that are not in used, in
    // upload order; null when fewer were uploaded.
    public JSONArray lastUploads(Set<String> used, int count) {
        List<String> fresh = new ArrayList<>();
        for (String key : objects.keySet()) {
            if (tickets.contains(key) && !used.contains(key)) {
                fresh.add(key);
            }
        }
        if (fresh.size() < count) {
            return null;
        }
        JSONArray pics = new JSONArray();
        for (String key : fresh.subList(fresh.size() - count, fresh.size())) {
            pics.put(key);
        }
        return pics;
    }

    public String newTicket() {
        String key = "pic/" + UUID.randomUUID() + ".jpg";
        tickets.add(key);
        return key;
    }

    public Sts newSts() {
        Sts sts = new Sts("STS.standin" + randomHex(8), randomHex(16), "standin-" + randomHex(24));
        securityTokens.add(sts.securityToken());
        return sts;
    }

    // The first listed word the text contains, or null.
    public String refusedWord(String text) {
        if (text != null) {
            for (String word : words) {
                if (text.contains(word)) {
                    return word;
                }
            }
        }
        return null;
    }
}
