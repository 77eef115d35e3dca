package com.melriza.socialname.Utils;

/**
 * Position of one tab of an indicator: outer left/right (x1, x2), content left/right (y1, y2)
 * and type, as used by AlterUploader.extrapolateSegment.
 */
public class CurvePoint {
    public int x1;
    public int x2;
    public int y1;
    public int y2;
    public int type;
}
