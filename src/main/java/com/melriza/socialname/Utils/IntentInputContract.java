package com.melriza.socialname.Utils;

import android.content.Intent;

public final class IntentInputContract extends FontCallback {
    
    @Override
    public final Intent createIntent(FontRequestContext context, Object input) {
        Intent intent = (Intent) input;
        ArgChecks.checkNotNullParameter(context, "context");
        ArgChecks.checkNotNullParameter(intent, "input");
        return intent;
    }
    
    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        return new IntentResult(intent, resultCode);
    }
}
