package com.melriza.socialname.Utils;

/**
 * One way to collect questions, listed while the ask box is empty (ItemAdapter mode 0); action is
 * the share target (1 moments, 2 QZone, 3 copy link, 4 preview, 5 QR code).
 */
public final class AskBoxMenuItem {
    public final int iconRes;
    public final String title;
    public final int action;

    public AskBoxMenuItem(int iconRes, String title, int action) {
        this.iconRes = iconRes;
        this.title = title;
        this.action = action;
    }
}
