/*
 * Holds one content tag, either read from a JSON object's id, name, update and num fields or
 * filled in by the caller.
 */
package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SelfContentTag {

    public long id;

    public String name;

    public long update;

    public int num;

    /**
     * Each getter throws JSONException when its key is missing or cannot be converted, so a
     * partial object yields no tag.
     */
    public SelfContentTag(final JSONObject object) throws JSONException {
        this.id = object.getLong("id");
        this.name = object.getString("name");
        this.update = object.getLong("update");
        this.num = object.getInt("num");
    }

    /** A tag the caller fills in (a tag just created). */
    public SelfContentTag() {
    }

    /**
     * update and num stay 0 here.
     */
    public SelfContentTag(int id,String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public final String toString() {
        return "SelfContentTag{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", update=" + update +
                ", num=" + num +
                '}';
    }
}
