package com.melriza.socialname.Utils;

/**
 * The centre of a black-white-black pattern and the module size it was seen at.
 */
public final class FinderPattern extends ResultPoint {
    public final float estimatedModuleSize;

    public FinderPattern(float x, float y, float estimatedModuleSize) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
    }
}
