/*
 * Enumerates new empty HashMaps: starting from index 0, hasMoreElements stays true until four have
 * been taken.
 */
package com.melriza.socialname.Utils;

import java.util.Enumeration;
import java.util.HashMap;

public final class EmptyMapEnumeration implements Enumeration
        {
            public int index = 0;

            @Override
            public final boolean hasMoreElements() {
                    int index = this.index;
                    Slot[] slots = SlotTable.slots;
                    return index < 4;
                    }

            @Override
            public final Object nextElement() {
                    // nextElement never checks the bound itself, so callers must consult
                    // hasMoreElements to stop after four.
                    ++this.index;
                    return new HashMap();
                    }
        }
