/*
 * Displays a web page in an in-app WebView, with JavaScript on, links kept inside the view and the
 * page's title copied into the title bar. The back icon closes the activity.
 */
package com.dravovan.timerenting.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;

/**
 * Shows the web page of the String extra "url"; the title bar shows the page's title.
 */
public class CommonWebActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    @OnClick(R.id.iv_back)
    public void OnClick() {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_common_web;
    }

    @Override
    public void initData() {
        super.initData();
        // JavaScript is enabled for every page this activity loads.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // The title bar follows the loaded page: whenever a new title arrives it replaces the
        // text, so it also changes when the user follows a link.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        // The address comes from the intent's "url" extra with no check, so the caller must always
        // supply it.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
