/*
 * Passes a caller-built Intent straight through as the launch intent after null checks on context
 * and input, and wraps the returned result code and data Intent in an ActivityResult.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class IntentInputContract extends FontCallback {
    
    @Override
    public final Intent createIntent(Context context, Object input) {
        Intent intent = (Intent) input;
        ArgChecks.checkNotNullParameter(context, "context");
        ArgChecks.checkNotNullParameter(intent, "input");
        return intent;
    }
    
    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        return new ActivityResult(resultCode, intent);
    }
}
