package com.melriza.socialname.Utils;

/**
 * A permission a picker asks for: its key and the label shown for it (empty for none).
 */
public final class PermissionEntry {
    public final String key;
    public final String label;

    public PermissionEntry(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
