/*
 * Contract for a media selection component: type and item add or remove checks, mode, enabled
 * state, reset, initialization and listener.
 */
package com.melriza.socialname.Utils;

import android.content.Context;

public interface SelectionController {
  boolean accepts(MediaType type);

  void setMode(SelectionMode mode, boolean multiSelect);

  boolean canAdd(MediaItem media);

  boolean canRemove(MediaItem media);

  boolean isEnabled();

  void reset();

  void initialize(Context context, SelectionMode mode);

  void setListener(SelectionListener listener);
}
