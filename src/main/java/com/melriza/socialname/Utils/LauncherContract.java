package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Picks content of a MIME type with the system picker. Modes 0 and 2 let several items be chosen
 * (the result is a List of Uri), modes 1 and 3 one (a Uri, or null when cancelled).
 */
public final class LauncherContract extends ActivityResultContract<String, Object> {
    public final int mode;
    private final ActivityResultContracts.GetContent single = new ActivityResultContracts.GetContent();
    private final ActivityResultContracts.GetMultipleContents multiple = new ActivityResultContracts.GetMultipleContents();

    public LauncherContract(int mode) {
        this.mode = mode;
    }

    private boolean isMultiple() {
        return mode == 0 || mode == 2;
    }

    @Override
    public Intent createIntent(Context context, String mimeType) {
        return isMultiple() ? multiple.createIntent(context, mimeType) : single.createIntent(context, mimeType);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return isMultiple() ? multiple.parseResult(resultCode, intent) : single.parseResult(resultCode, intent);
    }

    /** The picked Uris of a result of this contract (empty when none). */
    public static java.util.ArrayList<Uri> uris(Object result) {
        java.util.ArrayList<Uri> list = new java.util.ArrayList<>();
        if (result instanceof Uri) {
            list.add((Uri) result);
        } else if (result instanceof java.util.List) {
            for (Object item : (java.util.List<?>) result) {
                list.add((Uri) item);
            }
        }
        return list;
    }
}
