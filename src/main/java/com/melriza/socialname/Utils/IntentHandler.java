/*
 * Callback contract for receiving an Intent together with a Bundle.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;
import android.os.Bundle;

public interface IntentHandler {
    void handleIntent(Intent intent, Bundle bundle);
}
