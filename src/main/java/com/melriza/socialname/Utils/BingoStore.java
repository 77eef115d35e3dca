package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bingo state: the three lists of the bingo home (/bg/home), the "more" list and its kind, the
 * bingo being played with its results, and the colour of a bingo.
 */
public final class BingoStore {
    /** Colours bingos are drawn in, picked by id or kind. */
    private static final int[] PALETTE = {
            android.R.color.holo_blue_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_green_dark,
            android.R.color.holo_purple,
            android.R.color.holo_red_dark,
    };

    public static ArrayList<Bingo> hotList;
    public static ArrayList<Bingo> newsList;
    public static ArrayList<Bingo> myList;
    /** The list of the "more" screen, and which list it is (see ReplyModeHelper.titleFor). */
    public static ArrayList<Bingo> moreBingoList = new ArrayList<>();
    public static int moreBingoType;
    /** The bingo being played, and the results by bingo id. */
    public static Bingo current;
    public static HashMap<Integer, BingoResult> results = new HashMap<>();
    /** A bingo was just created; the bingo home says so once. */
    public static boolean bingoCreated;

    private BingoStore() {
    }

    /** The colour resource of a bingo id or kind. */
    public static int colorOf(int id) {
        return PALETTE[Math.floorMod(id, PALETTE.length)];
    }
}
