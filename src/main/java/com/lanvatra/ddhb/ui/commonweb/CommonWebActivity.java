package com.lanvatra.ddhb.ui.commonweb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseActivity;
import com.lanvatra.ddhb.eventbus.EventBusUtils;
import com.lanvatra.ddhb.eventbus.MessageEvent;

/**
 * 通用网页，由 ActivityManagers.startCommonWeb 打开（extra "url"）。
 * The action bar shows the page title and its back button closes the page; the back key first
 * goes back in the page history.
 */
public class CommonWebActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_common_web;
    }

    @Override
    public void initView() {
        super.initView();
        mWebView = findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        mWebView.addJavascriptInterface(new JsInterface(), "wst");
        // Links of the shown page's host open inside this page, with the JavaScript bridge; any
        // other address opens in the browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setActionBarTitle(title);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 页面可调用的方法（对象名 wst）
     */
    public class JsInterface {
        /**
         * 页面调用 wst.switchTab(code) 切换首页 Tab：1141 答题，1142 拆红包，1143 邀请，1144 任务，
         * 1145 我的。Called on the WebView's JS thread, so the event is posted and the page closed
         * on the main thread; MainActivity underneath then shows that tab.
         */
        @JavascriptInterface
        public void switchTab(int code) {
            runOnUiThread(() -> {
                EventBusUtils.post(new MessageEvent(114, code));
                finish();
            });
        }
    }
}
