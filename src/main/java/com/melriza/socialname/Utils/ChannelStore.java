package com.melriza.socialname.Utils;

import java.util.ArrayList;

/**
 * The recent visits to the own posts, as loaded so far.
 */
public final class ChannelStore {
    public static ArrayList<ViewUpdate> updates = new ArrayList<>();

    private ChannelStore() {
    }
}
