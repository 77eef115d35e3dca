/*
 * Builds the quirk list once, at class load: a HuaweiQuirk first when the device matches one of
 * two exact brand-and-model pairs, then a DefaultQuirk in every case, all wrapped in a QuirkSet.
 */
package com.melriza.socialname.Utils;

import android.os.Build;

import java.util.ArrayList;

public abstract class DeviceQuirks {
  public static final QuirkSet quirks;

  static {
    ArrayList quirkList = new ArrayList<>();
    boolean isHuawei = false;
    boolean snl = "HUAWEI".equalsIgnoreCase(Build.BRAND) && "SNE-LX1".equalsIgnoreCase(Build.MODEL);
    boolean stk = "HONOR".equalsIgnoreCase(Build.BRAND) && "STK-LX1".equalsIgnoreCase(Build.MODEL);
    if (snl || stk) {
      isHuawei = true;
    }
    if (isHuawei) quirkList.add(new HuaweiQuirk());
    quirkList.add(new DefaultQuirk());
    quirks = new QuirkSet(1, quirkList);
  }
}
