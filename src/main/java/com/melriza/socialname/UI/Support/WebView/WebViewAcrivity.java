package com.melriza.socialname.UI.Support.WebView;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AppSettings;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;

/**
 * Shows one web page (policies, the ask box link): the url and title extras that
 * AppSettings.setWebInfo put on the intent. Links open inside the same view.
 */
public class WebViewAcrivity extends BaseActivity {
    public WebView webView;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webview);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        String title = getIntent().getStringExtra(AppSettings.WEB_TITLE);
        titleView.setText(title == null ? "" : title);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(AppSettings.WEB_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
    }
}
