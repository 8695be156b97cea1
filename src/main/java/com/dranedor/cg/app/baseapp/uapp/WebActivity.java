/*
 * Shows a web page in its own screen. start() packs a title and a url into the Intent, init reads
 * them back, sets up the title bar and loads the page, onBackPressed walks back through the
 * WebView history, and onDestroy detaches and destroys the WebView. mWebView is assigned only in
 * init after the url check and is cleared in onDestroy, so both of those paths check it for null.
 */
package com.dranedor.cg.app.baseapp.uapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welmevio.highlibs.activity.AbsBaseActivity;
import com.dranedor.cg.app.R;

/**
 * 显示网页：loads the "url" extra in a WebView under the "title" extra. Without a title the
 * page's own title is shown; without a url the screen closes at once. Links open inside the page,
 * and the back key goes back through the pages before leaving.
 */
public class WebActivity extends BaseActivity {

    /**
     * The same keys are used by start() and init(), so renaming one side alone makes init read
     * null for that extra.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    /**
     * Null until init passes the url check, and null again after onDestroy.
     */
    private WebView mWebView;

    public static void start(AbsBaseActivity activity, String title, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // A missing or empty url finishes the screen before any view is set up, which leaves
        // mWebView null for the later null checks.
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        final TextView titleView = (TextView) findViewById(R.id.text_title);
        View rightView = findViewById(R.id.title_right);
        // The right-hand title view may be missing from the layout, so it is hidden only when it
        // is found.
        if (rightView != null) {
            rightView.setVisibility(View.GONE);
        }
        findViewById(R.id.button_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleView.setText(title);
        mWebView = (WebView) findViewById(R.id.webview);
        // Setting a WebViewClient keeps navigation inside this WebView; without one, a tapped link
        // would be handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        // The page title replaces the bar text only when no title was passed, so a title from the
        // caller is never overwritten.
        if (TextUtils.isEmpty(title)) {
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    super.onReceivedTitle(view, pageTitle);
                    titleView.setText(pageTitle);
                }
            });
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The view is removed from its parent before destroy(), so the view tree no longer
            // holds a destroyed WebView.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
