/*
 * Opens the page named by the "url" extra in a WebView under a toolbar titled with the "title"
 * extra, while a progress bar follows loading. initData uses the WebView that initView finds, so
 * it depends on running after it. The back key first steps back through the WebView's history
 * before leaving the screen.
 */
package com.hb.zr_pro.ui.content;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.BasePresenter;

/**
 * Shows a page in a WebView: the extras "title" and "url" ("information_id" names the article it belongs to).
 */
public class OriginalActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_original;
    }

    @Override
    protected void initView() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_title), getIntent().getStringExtra("title"));
        progressBar = findViewById(R.id.oa_pb);
        webView = findViewById(R.id.oa_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows the value and stays visible below 100. For example, 40 shows 40%
                // and 100 hides it.
                progressBar.setVisibility(newProgress >= 100 ? ProgressBar.GONE : ProgressBar.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        applyNightMode();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter, so null is returned.
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one; only an empty history closes the
        // screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
