/*
 * Shows the web page named by the url extra in a WebView and puts each page title into the header.
 * Either back control closes the screen.
 */
package com.dorvovik.dininghall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.utils.StatusBarUtil;

/**
 * 网页（用户协议、隐私政策、轮播图链接）
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false, Color.TRANSPARENT, false);
        // Script and DOM storage are switched on so that pages relying on them can render.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this WebView instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // Each title the page reports replaces the header text, so the header follows navigation
        // inside the view.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleTv.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url extra, or an empty one, nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Both back controls only finish the activity, with no check of which one was tapped.
     */
    @OnClick({R.id.backIv, R.id.backRl})
    public void onViewClicked(View view) {
        finish();
    }
}
