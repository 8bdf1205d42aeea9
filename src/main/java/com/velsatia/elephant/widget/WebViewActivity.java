package com.velsatia.elephant.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;

/**
 * Shows the page at extra "url" under the title extra "title". An optional extra "help_id" picks
 * one help entry: it is appended to the url as the query parameter "id".
 */
public class WebViewActivity extends BaseActivity {

    private WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);

        String url = getIntent().getStringExtra("url");
        String help_id = getIntent().getStringExtra("help_id");
        if (url != null && !TextUtils.isEmpty(help_id)) {
            url = url + (url.contains("?") ? "&" : "?") + "id=" + help_id;
        }

        web_view = (WebView) findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen instead of an outside browser.
        web_view.setWebViewClient(new WebViewClient());
        if (url != null) {
            web_view.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (web_view != null) {
            web_view.destroy();
        }
        super.onDestroy();
    }
}
