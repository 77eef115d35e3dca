package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists of listeners, each stored under the key of the animator it listens to.
 */
public final class AnimatorListenerMap extends HashMap<Object, ArrayList> {
}
