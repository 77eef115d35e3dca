/*
 * Builds a group record from a JSON object using the strict getters, so a missing or mistyped key
 * makes the constructor throw JSONException. Only notice, notified and mName can change after
 * construction.
 */
package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupInfo {

  public String notice;
  /**
   * Not read from JSON and always starts false on every parse.
   */
  public boolean notified;
  public String mName;

  public final String anonDesc;
  public final boolean cShareable;
  public final String cAvatar;
  public final String cName;
  public final String cOpenId;
  public final long groupId;
  public final String info;
  public final boolean isMine;
  public final int memberCount;
  public final String mAvatar;
  public final String name;
  public final boolean shareable;

  public GroupInfo(JSONObject obj) throws JSONException {
    this.groupId = obj.getLong("cid");
    this.name = obj.getString("name");
    this.info = obj.getString("info");
    this.notice = obj.getString("notice");
    this.memberCount = obj.getInt("member");
    this.cAvatar = obj.getString("c_avatar");
    this.cName = obj.getString("c_name");
    this.mAvatar = obj.getString("m_avatar");
    this.mName = obj.getString("m_name");
    this.shareable = obj.getBoolean("sh");
    this.cOpenId = obj.getString("c_openid");
    this.isMine = obj.getBoolean("c_isme");
    this.cShareable = obj.getBoolean("c_sh");
    this.notified = false;
    // The value is read but not stored. It still makes construction fail if "anontype" is missing
    // or not an int.
    obj.getInt("anontype");
    this.anonDesc = obj.getString("anondesc");
  }
}
