/*
 * A popup type whose only constructor is protected and gives BasePopupWindow a null Context.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import razerdp.basepopup.BasePopupWindow;

public class SelectRange extends BasePopupWindow {
    protected SelectRange() {
        super((android.content.Context) null);
    }
}
