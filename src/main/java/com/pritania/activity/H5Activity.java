/*
 * Opens a WebView with JavaScript and DOM storage enabled. It shows load progress in a bar and the
 * page title in the toolbar. launch carries the address in an extra; initLayout reads it, passes
 * it through localUrl and loads the result. Back first walks the page history before leaving the
 * screen.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.sw.basiclib.http.BaseHttpConfig;

/**
 * Rule and agreement pages in a WebView. The pages are served by the app's own server: a URL on
 * another host keeps its path and query and is loaded from BaseHttpConfig.MINI_APP_URL.
 */
public class H5Activity extends BaseActivity {

    public static final String KEY_URL = "key_url";

    private WebView mWebView;

    public static void launch(Context context, String url) {
        Intent starter = new Intent(context, H5Activity.class);
        starter.putExtra(KEY_URL, url);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        TextView title = findViewById(R.id.tv_title_name);
        ProgressBar progressBar = findViewById(R.id.pb_h5);
        mWebView = findViewById(R.id.wv_h5);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides when progress reaches 100 and shows again as soon as a later load
                // reports lower progress.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String text) {
                // Empty titles and titles starting with "http" are skipped, so a URL reported as
                // the title never replaces the toolbar text.
                if (!TextUtils.isEmpty(text) && !text.startsWith("http")) {
                    title.setText(text);
                }
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(localUrl(url));
        }
    }

    static String localUrl(String url) {
        Uri uri = Uri.parse(url);
        Uri base = Uri.parse(BaseHttpConfig.MINI_APP_URL);
        // Returned unchanged: no scheme, a scheme not starting with "http", or the same authority
        // as MINI_APP_URL.
        if (uri.getScheme() == null || !uri.getScheme().startsWith("http") || TextUtils.equals(uri.getAuthority(), base.getAuthority())) {
            return url;
        }
        // rest is everything after the first occurrence of the authority, for example path "/rule"
        // plus query "?x=1". root is MINI_APP_URL with one trailing slash removed, and a slash is
        // added only when rest lacks one, so the join never doubles or drops the separator.
        String rest = url.substring(url.indexOf(uri.getAuthority()) + uri.getAuthority().length());
        String root = BaseHttpConfig.MINI_APP_URL.endsWith("/") ? BaseHttpConfig.MINI_APP_URL.substring(0, BaseHttpConfig.MINI_APP_URL.length() - 1) : BaseHttpConfig.MINI_APP_URL;
        return root + (rest.startsWith("/") ? rest : "/" + rest);
    }

    @Override
    public void onBackPressed() {
        // The toolbar's navigation button also routes here, so both back paths step through page
        // history and close the activity only when nothing is left to go back to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // mWebView is still null if initLayout never ran; otherwise the WebView is destroyed
        // before the activity finishes tearing down.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
