// Stands in for XPopup's PopupInfo (com.lxj.xpopup, served by no registry): the settings a popup
// view reads while it shows.
package com.lxj.xpopup.core;

public class PopupInfo {
    // A touch on the shade outside the popup's layout dismisses it.
    public Boolean isDismissOnTouchOutside = true;
    // A bottom popup can be dragged down to dismiss it.
    public Boolean enableDrag = true;
    // dismiss() also runs onDestroy(), so the next show() builds the layout again.
    public boolean isDestroyOnDismiss = false;
}
