// Stands in for the QQ open SDK's AssistActivity (com.tencent.connect.common, served by no
// registry): an invisible step that starts the intent it carries in EXTRA_INTENT for a result
// (request code from "key_request_code"), hands that result back to its own caller and finishes.
package com.tencent.connect.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AssistActivity extends Activity {
    public static final String EXTRA_INTENT = "AssistActivity.ExtraIntent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent target = getIntent().getParcelableExtra(EXTRA_INTENT);
        if (target == null) {
            finish();
            return;
        }
        startActivityForResult(target, target.getIntExtra("key_request_code", 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
