/*
 * Popup window type whose protected constructor hands its base a null context.
 */
package com.melriza.socialname.UI.Support;

import razerdp.basepopup.BasePopupWindow;

public class BingoResultPop extends BasePopupWindow {
    protected BingoResultPop()  {
        super((android.content.Context) null);
    }
}
