/*
 * Popup listener type that declares no members beyond those of BaseListener.
 */
package com.melriza.socialname.Utils;

public interface PopupListener extends BaseListener {
}
