package com.melriza.socialname.Utils;

/**
 * A row of the channel post operation sheet (ItemAdapter mode 3).
 */
public interface OpEntry {
}
