package com.melriza.socialname.Utils;

/**
 * A preset scale animation: kind 0 grows from the left edge towards the right, 1 from the right
 * towards the left, 2 from the top towards the bottom, 3 from the bottom towards the top, and 4
 * from the centre.
 */
public final class ScaleType extends ScaleConfig {
    public final int kind;

    public ScaleType(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                setScaleFrom(2);
                setScaleTo(4);
                break;
            case 1:
                setScaleFrom(4);
                setScaleTo(2);
                break;
            case 2:
                setScaleFrom(3);
                setScaleTo(5);
                break;
            case 3:
                setScaleFrom(5);
                setScaleTo(3);
                break;
            default:
                setScaleFrom(6);
                setScaleTo(6);
                break;
        }
    }
}
