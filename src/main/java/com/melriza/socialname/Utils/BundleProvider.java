/*
 * Contract for any object able to hand out an Android Bundle.
 */
package com.melriza.socialname.Utils;

import android.os.Bundle;

public interface BundleProvider {
    Bundle getBundle();
}
