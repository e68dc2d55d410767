/*
 * Activity that opens a web page from three intent extras, with JavaScript and DOM storage enabled
 * and a MobileJsInterface bridge exposed as android. Back steps through the page history before
 * leaving, and the WebView is destroyed along with the activity.
 */
package com.belrivex.tami.tami;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belrivex.tami.common.base.BaseActivity;

import app.ui2.R;

/**
 * 公用的WebPage: opens webview_url (posting webview_postdata when given) under webview_title.
 * "NO_TITLE" pages draw their own header, so the title bar is hidden.
 */
public class CommonWebPage extends BaseActivity {
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_layout;
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("webview_title");
        String url = getIntent().getStringExtra("webview_url");
        String postData = getIntent().getStringExtra("webview_postdata");
        webView = findViewById(R.id.webview);
        // The constant is the receiver of equals, so a missing title takes the else branch instead
        // of throwing.
        if ("NO_TITLE".equals(title)) {
            findViewById(R.id.ll_title).setVisibility(View.GONE);
            findViewById(R.id.view_line).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than passing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new MobileJsInterface(webView, this), "android");
        // postData turns the load into a POST with its bytes as the body; without it the url is
        // loaded with a GET.
        if (postData != null) {
            webView.postUrl(url, postData.getBytes());
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press arriving before initData has assigned the view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Destroying the WebView here releases its resources together with the activity.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
