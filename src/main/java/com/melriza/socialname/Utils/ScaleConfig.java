/*
 * Holds start and end scale factors for a scale transform, using pivot fields inherited from
 * TransformBase. reset restores scaling from 0 to 1 about the centre. setScaleFrom and setScaleTo
 * take int codes, merge them into one mask through LayoutUtils.toFlag, and set the pivot for each
 * axis the mask matches.
 */
package com.melriza.socialname.Utils;

public abstract class ScaleConfig extends TransformBase {
    public static final ScaleType CENTER;
    public float scaleFromX = 0.0f;
    public float scaleFromY = 0.0f;
    public float scaleToX = 1.0f;
    public float scaleToY = 1.0f;

    static {
        // Five ScaleType objects are built, but only the last is kept, as CENTER.
        new ScaleType(0);
        new ScaleType(1);
        new ScaleType(2);
        new ScaleType(3);
        CENTER = new ScaleType(4);
    }

    public ScaleConfig() {
        reset();
    }

    @Override
    public void reset() {
        this.scaleFromX = 0.0f;
        this.scaleFromY = 0.0f;
        this.scaleToX = 1.0f;
        this.scaleToY = 1.0f;
        this.pivotFromX = 0.5f;
        this.pivotFromY = 0.5f;
        this.pivotToX = 0.5f;
        this.pivotToY = 0.5f;
    }

    /**
     * Both axes start at full scale 1, and an axis whose flag matches starts at 0 instead with its
     * pivot at 0, 1 or 0.5. Later checks win, so when flags 2 and 7 both match, the X pivot ends
     * at 0.5.
     */
    public final void setScaleFrom(int... iArr) {
        this.scaleFromX = 1.0f;
        this.scaleFromY = 1.0f;
        int i = 0;
        for (int e : iArr) {
            i |= LayoutUtils.toFlag(e);
        }
        if (LayoutUtils.hasFlag(2, i)) {
            this.scaleFromX = 0.0f;
            this.pivotFromX = 0.0f;
        }
        if (LayoutUtils.hasFlag(4, i)) {
            this.scaleFromX = 0.0f;
            this.pivotFromX = 1.0f;
        }
        if (LayoutUtils.hasFlag(7, i)) {
            this.scaleFromX = 0.0f;
            this.pivotFromX = 0.5f;
        }
        if (LayoutUtils.hasFlag(3, i)) {
            this.scaleFromY = 0.0f;
            this.pivotFromY = 0.0f;
        }
        if (LayoutUtils.hasFlag(5, i)) {
            this.scaleFromY = 0.0f;
            this.pivotFromY = 1.0f;
        }
        if (LayoutUtils.hasFlag(8, i)) {
            this.scaleFromY = 0.0f;
            this.pivotFromY = 0.5f;
        }
    }

    /**
     * Unlike setScaleFrom, the end factors stay at 1 whatever the flags, and only the end pivots
     * move; an axis with no matching flag keeps its previous pivot.
     */
    public final void setScaleTo(int... iArr) {
        this.scaleToX = 1.0f;
        this.scaleToY = 1.0f;
        int i = 0;
        for (int e : iArr) {
            i |= LayoutUtils.toFlag(e);
        }
        if (LayoutUtils.hasFlag(2, i)) {
            this.pivotToX = 0.0f;
        }
        if (LayoutUtils.hasFlag(4, i)) {
            this.pivotToX = 1.0f;
        }
        if (LayoutUtils.hasFlag(7, i)) {
            this.pivotToX = 0.5f;
        }
        if (LayoutUtils.hasFlag(3, i)) {
            this.pivotToY = 0.0f;
        }
        if (LayoutUtils.hasFlag(5, i)) {
            this.pivotToY = 1.0f;
        }
        if (LayoutUtils.hasFlag(8, i)) {
            this.pivotToY = 0.5f;
        }
    }

    public final String toString() {
        return "ScaleConfig{scaleFromX=" + this.scaleFromX + ", scaleFromY=" + this.scaleFromY + ", scaleToX=" + this.scaleToX + ", scaleToY=" + this.scaleToY + '}';
    }
}
