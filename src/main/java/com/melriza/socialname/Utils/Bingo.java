package com.melriza.socialname.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A bingo board: 25 cell texts in items, its author ("" when hidden) and how many users got a
 * bingo on it (count).
 */
public final class Bingo {
    public final int id;
    public final String name;
    public final String description;
    public final String author;
    public final int count;
    public final ArrayList<String> items;

    public Bingo(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getInt("id");
        this.name = jsonObject.getString("name");
        this.description = jsonObject.getString("desc");
        this.author = jsonObject.getString("author");
        this.count = jsonObject.getInt("count");
        this.items = new ArrayList<>();
        JSONArray cells = jsonObject.getJSONArray("items");
        for (int i = 0; i < cells.length(); i++) {
            this.items.add(cells.getString(i));
        }
    }
}
