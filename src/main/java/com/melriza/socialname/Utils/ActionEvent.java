package com.melriza.socialname.Utils;

/**
 * An event an ActionHandler handles; its callers only need the type.
 */
public interface ActionEvent {
}
