package com.melriza.socialname.Utils;

/**
 * Set on the Huawei SNE-LX1 and Honor STK-LX1 (see DeviceQuirks).
 */
public final class HuaweiQuirk implements ModelFilter {
}
