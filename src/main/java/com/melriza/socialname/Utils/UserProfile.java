/*
 * Parses a profile from a JSON object into fields and gives a string form of part of it. Required
 * keys are read with get calls that throw on absence. The optional keys blocked, gdg, smid and cf
 * are checked with isNull first and fall back to defaults.
 */
package com.melriza.socialname.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile {
	public final int type;
	public final String openId;
	public final String bio;
	public final String avatarUrl;
	public String userName;
	public String signature;
	public String status;
	public long statusUpdateTime;
	public final int askBoxNum;
	public final int topNum;
	public int gdValue;
	public boolean blocked;
	public final boolean hasReal;
	public final ArrayList<SelfContentTag> tags;
	public ArrayList<CfItem> cfItems;
	public String smId;
	public GdGroup gdInfo;
	
	public UserProfile(JSONObject json) throws JSONException {
		// Each get call throws JSONException when its key is missing or holds the wrong type, so
		// any absent required key aborts construction.
		type = json.getInt("type");
		openId = json.getString("openid");
		bio = json.getString("bk");
		avatarUrl = json.getString("avatar");
		userName = json.getString("name");
		signature = json.getString("sign");
		status = json.getString("doing");
		statusUpdateTime = json.getLong("doing_update_time");
		askBoxNum = json.getInt("askboxnum");
		JSONArray jsonArray1 = json.getJSONArray("tags");
		tags = new ArrayList<>();
		for (int i = 0; i < jsonArray1.length(); i++)
			tags.add(new SelfContentTag(jsonArray1.getJSONObject(i)));
		// Sorted once here by a ReplyComparator built with 5 and this profile, passed before
		// topNum, gdValue and later fields are assigned.
		tags.sort(new ReplyComparator(5, this));
		topNum = json.getInt("uptopnum");
		// isNull is true for a missing key as well as JSON null, so blocked stays false and gdInfo
		// stays null when absent.
		if (!json.isNull("blocked"))
			blocked = json.getBoolean("blocked");
		gdValue = json.getInt("gd_value");
		if (!json.isNull("gdg"))
			gdInfo = new GdGroup(json.getJSONObject("gdg"));
		// A missing smid becomes an empty string, so smId is never null after construction.
		if (!json.isNull("smid"))
			smId = json.getString("smid");
		else
			smId = "";
		// Unlike tags, cfItems stays null when cf is absent.
		if (!json.isNull("cf")) {
			JSONArray jsonArray2 = json.getJSONArray("cf");
			cfItems = new ArrayList<>();
			for (int i = 0; i < jsonArray2.length(); i++)
				cfItems.add(new CfItem(jsonArray2.getJSONObject(i)));
		}
		hasReal = json.getBoolean("hasreal");
	}

	@Override
	public final String toString() {
		// Uses the JSON key names as labels and leaves out topNum, gdValue, blocked, hasReal,
		// smId, cfItems and gdInfo.
		return "UserProfile{" +
				"type=" + type +
				", openid='" + openId + '\'' +
				", bk='" + bio + '\'' +
				", avatar='" + avatarUrl + '\'' +
				", name='" + userName + '\'' +
				", sign='" + signature + '\'' +
				", doing='" + status + '\'' +
				", doing_update_time=" + statusUpdateTime +
				", askboxnum=" + askBoxNum +
				", tags=" + tags +
				'}';
	}
}
