package com.melriza.socialname.Utils;

/**
 * An entry ranked by a float score.
 */
public class ScoredEntry {
    public float score;

    public ScoredEntry(float score) {
        this.score = score;
    }
}
