package com.melriza.socialname.Utils;

import java.util.ArrayList;

/**
 * A feed of PostItem rows that PostListAdapter shows.
 */
public class PostFeed {
    public final ArrayList items = new ArrayList();
}
