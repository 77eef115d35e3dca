/*
 * Declares no members of its own beyond Android's Menu interface.
 */
package com.melriza.socialname.Utils;

import android.view.Menu;

public interface ExtendedMenu extends Menu {
}
