/*
 * Shows a web page inside a pull-to-refresh layout, loading it with the user's login token in the
 * query string. A pull, or a call to autoRefresh, reloads the current page. The refresh animation
 * stops once loading reaches 100 percent. The page can call inviteHelp through the JavaScript
 * object "wst" to open an invite dialog with HTML it supplies. Page timing is reported to
 * analytics under "assist" between onResume and onPause.
 */
package com.lanvatra.ddhb.ui.mainassist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseFragment;
import com.lanvatra.ddhb.ui.commonweb.InviteDialogFragment;
import com.lanvatra.ddhb.util.LoginUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

public class AssistFragment extends BaseFragment {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSrl;

    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_assist;
    }

    public static AssistFragment newInstance() {
        return new AssistFragment();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        WebSettings settings = mWebView.getSettings();

        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // Every load goes to the network, so a reload always fetches fresh content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // A pull only starts the reload; onProgressChanged ends the animation when loading
        // completes.
        mSrl.setOnRefreshListener(refreshLayout -> mWebView.reload());
        mWebView.addJavascriptInterface(new JsInterface(), "wst");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only pages of the shown page's host get the JavaScript bridge and file access;
                // any other address opens in the browser.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                    loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Intermediate progress values leave the refresh animation running.
                if (newProgress == 100 && mSrl != null) {
                    mSrl.finishRefresh();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public void autoRefresh() {
        // Reloads whatever page is shown now, not the initial URL, so a page the user navigated to
        // stays in place.
        mWebView.reload();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The token is concatenated as is, so a null token appears in the URL as the text "null".
        loadUrl("https://api.app.example:443/webview/help_to_get_cash.html?token=" + LoginUtils.getToken());
    }

    private void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public class JsInterface {
        @JavascriptInterface
        public void inviteHelp(String html) {
            InviteDialogFragment.actionShow(getFragmentManager(), html);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd under the same name so analytics can time each visit to this tab.
        MobclickAgent.onPageStart("assist");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("assist");
    }

}
