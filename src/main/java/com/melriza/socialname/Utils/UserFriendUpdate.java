/*
 * Parses one friend-update entry from a JSON object. Every key except bgtype is required, so a
 * missing key makes the constructor throw JSONException.
 */
package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserFriendUpdate {
  public final String openid, name, avatar;
  public final boolean hasReal;
  public int newPost;
  // Frame style of the avatar in the friend-update strip; 0 when the server sends none.
  public int bgType;
  public final long updateTime;

  public UserFriendUpdate(JSONObject obj) throws JSONException{
    openid = obj.getString("openid");
    name = obj.getString("name");
    avatar = obj.getString("avatar");
    newPost = obj.getInt("newpost");
    updateTime = obj.getLong("updatetime");
    hasReal = obj.getBoolean("hasreal");
    bgType = obj.optInt("bgtype");
  }

  @Override
  public boolean equals(Object obj) {
    // Compares only openid, newPost, updateTime and hasReal, ignoring name, avatar and bgType. An
    // argument of another type throws ClassCastException, and null throws NullPointerException.
    UserFriendUpdate o = (UserFriendUpdate)obj;
    return openid.equals(o.openid) && newPost == o.newPost && updateTime == o.updateTime && hasReal == o.hasReal;
  }

  @Override
  public String toString() {
    // The text leaves out bgType and hasReal.
    return "UserFriendUpdate{" +
        "openid='" + openid + '\'' +
        ", name='" + name + '\'' +
        ", avatar='" + avatar + '\'' +
        ", newpost=" + newPost +
        ", updatetime=" + updateTime +
        '}';
  }
}
