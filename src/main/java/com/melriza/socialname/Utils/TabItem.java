package com.melriza.socialname.Utils;

import java.util.List;

/**
 * One section of the bingo home (ItemAdapter mode 12): id 1 hot, 2 new, 3 mine, with the bingos
 * shown in it.
 */
public final class TabItem {
    public int id;
    public List bingos;
}
