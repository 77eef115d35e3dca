package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's result of one bingo: the grid positions (0..24, row by row) they picked; empty when
 * they have not got a bingo on it yet.
 */
public final class BingoResult {
    public final List<Integer> cells;

    public BingoResult(List<Integer> cells) {
        this.cells = cells == null ? new ArrayList<>() : cells;
    }
}
