package com.melriza.socialname.Utils;

import com.lxj.xpopup.core.PopupInfo;

/**
 * Settings of one XPopup popup, made by PopupBuilder and set as the popup's popupInfo before
 * show().
 */
public class PopupConfig extends PopupInfo {
}
