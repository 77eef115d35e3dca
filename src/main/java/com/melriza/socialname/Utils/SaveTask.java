package com.melriza.socialname.Utils;

/**
 * A media save started by the picker: the picker screen (a SelectorFragment) and its settings (a
 * SelectorConfig).
 */
public final class SaveTask {
    public final Object fragment;
    public final Object config;

    public SaveTask(Object fragment, Object config) {
        this.fragment = fragment;
        this.config = config;
    }
}
