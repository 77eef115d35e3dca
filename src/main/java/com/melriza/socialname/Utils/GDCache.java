/*
 * Keeps merit records in one static list, shared by every caller, and fetches the next page from
 * /user/gd/list. The smallest id already held is sent as max. Each row of a successful reply is
 * appended to items, then LoadGD is posted on the event bus so listeners re-read the list.
 */
package com.melriza.socialname.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The merit (功德) records shown by the merit list, loaded a page at a time.
 */
public final class GDCache {
    public static ArrayList<GdGroup> items = new ArrayList<>();

    private GDCache() {
    }

    /** Loads the records older than the oldest loaded one, then posts LoadGD. */
    public static void load() {
        // With no items this stays Long.MAX_VALUE, which asks from the newest record; held ids 50,
        // 42 and 47 give 42.
        long maxId = Long.MAX_VALUE;
        for (GdGroup item : items) {
            if (item.id < maxId) {
                maxId = item.id;
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("max", String.valueOf(maxId));
        HttpClient.get("/user/gd/list", params, new FailureListener() {
            @Override
            public void onFailure(IOException e) {
                ReplyModeHelper.logException(e);
            }

            @Override
            public void onResponse(HttpResponse response) {
                try {
                    JSONObject json = new JSONObject(response.body.string());
                    if (json.getInt("status") == 0 && !json.isNull("data")) {
                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            items.add(new GdGroup(data.getJSONObject(i)));
                        }
                    }
                    // Also posted when status is nonzero or data is null, but not when the call
                    // fails or the body does not parse.
                    EventBusManager.getDefault().post(new MessageEvent(EventType.LoadGD));
                } catch (Exception e) {
                    ReplyModeHelper.logException(e);
                }
            }
        });
    }
}
