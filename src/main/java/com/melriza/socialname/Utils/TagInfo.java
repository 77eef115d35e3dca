/*
 * Plain data holder for a tag: text fields, a selection flag and an initially empty members list.
 */
package com.melriza.socialname.Utils;

import java.util.ArrayList;

public final class TagInfo {
    public final ArrayList members = new ArrayList();
    public boolean selected;
    public String key;
    public String description;
    public String name;
    public String avatarUrl;
}
