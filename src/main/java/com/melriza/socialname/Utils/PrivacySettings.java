/*
 * Holds four integer privacy switches, filled from a settings JSON object, from one value shared
 * by all four, or from four separate values.
 */
package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrivacySettings {
    public int enableFriend;
    public int linkbkUseAvatar;
    public int openLink;
    public int showName;

    /**
     * getInt throws JSONException when any key is missing or not numeric, so no half-filled object
     * is returned.
     */
    public PrivacySettings(JSONObject settingsJson) throws JSONException {
        this.openLink = settingsJson.getInt("openlink");
        this.showName = settingsJson.getInt("showname");
        this.enableFriend = settingsJson.getInt("enablefriend");
        this.linkbkUseAvatar = settingsJson.getInt("linkbk_use_avatar");
    }

    /**
     * For example, new PrivacySettings(0) sets all four switches to 0.
     */
    public PrivacySettings(int value){
        this.openLink = value;
        this.showName = value;
        this.enableFriend = value;
        this.linkbkUseAvatar = value;
    }

    public PrivacySettings(int openLink, int showName, int enableFriend, int linkbkUseAvatar) {
        this.openLink = openLink;
        this.showName = showName;
        this.enableFriend = enableFriend;
        this.linkbkUseAvatar = linkbkUseAvatar;
    }
}
