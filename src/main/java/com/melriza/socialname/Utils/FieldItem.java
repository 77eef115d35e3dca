package com.melriza.socialname.Utils;

/**
 * One edit row of the bingo being made: id -2 the name, -1 the description, 0..24 the cells;
 * label is the row's title and hint the input's hint.
 */
public final class FieldItem {
    public final int id;
    public final String label;
    public final String hint;

    public FieldItem(int id, String label, String hint) {
        this.id = id;
        this.label = label;
        this.hint = hint;
    }
}
