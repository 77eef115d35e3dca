package com.melriza.socialname.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replies about the user's result of one bingo. Kind 0 (/bg/res): data is the list of picked
 * cells, stored in BingoStore.results, then LoadMyBingoResult. Kind 1 (/bg/do, a submitted
 * result): DoBingo with "0" on success, else with the reply's msg.
 */
public final class BingoResultCallback implements FailureListener {
    public final int bingoId;
    public final int kind;

    public BingoResultCallback(int bingoId, int kind) {
        this.bingoId = bingoId;
        this.kind = kind;
    }

    @Override
    public void onFailure(IOException e) {
        ReplyModeHelper.logException(e);
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject json = new JSONObject(response.body.string());
            int status = json.getInt("status");
            if (kind == 0) {
                if (status == 0) {
                    JSONArray data = json.getJSONArray("data");
                    ArrayList<Integer> cells = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        cells.add(data.getInt(i));
                    }
                    BingoStore.results.put(bingoId, new BingoResult(cells));
                    EventBusManager.getInstance().post(new MessageEvent(EventType.LoadMyBingoResult));
                } else {
                    Logger2.error(json.optString("msg"));
                }
            } else {
                EventBusManager.getInstance().post(new MessageEvent(EventType.DoBingo, status == 0 ? "0" : json.getString("msg")));
            }
        } catch (Exception e) {
            ReplyModeHelper.logException(e);
        }
    }
}
