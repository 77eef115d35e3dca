package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ask box state shared by its screens: the loaded asks of each tab, reload flags, the ask and
 * box owner being answered or viewed, the ask-me link and the privacy settings.
 */
public final class AskBoxState {
    /** Loaded asks by tab; a tab's list is made on first use, so clearing the map empties all. */
    public static final HashMap<AskBoxType, ArrayList<AskItem>> itemsByType = new HashMap<AskBoxType, ArrayList<AskItem>>() {
        @Override
        public ArrayList<AskItem> get(Object key) {
            return computeIfAbsent((AskBoxType) key, type -> new ArrayList<>());
        }
    };
    /** The next load of a tab replaces its list instead of appending a page. */
    public static boolean refreshing;
    /** A tab must reload when it next resumes. */
    public static boolean needReloadWait;
    public static boolean needReloadAnswer;
    /** The tab that reloaded last. */
    public static AskBoxType lastType;
    /** The tab of the ask being answered or ignored, and that ask's id. */
    public static AskBoxType currentType;
    public static long selectedAskId;
    /** Openid of the box owner whose asks are shown. */
    public static String selectedUser;
    /** The /askmelink reply: table is the link, mask 1 when its cover uses the avatar. */
    public static IdentityHashTable askMeLink;
    /** Where the ask-me link goes (1 WeChat moments ... 5 card). */
    public static int shareTarget;
    public static PrivacySettings config;

    private AskBoxState() {
    }
}
