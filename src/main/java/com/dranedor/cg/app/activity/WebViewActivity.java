/*
 * Shows a web page under a title bar, choosing what to load from the "keytype" intent extra: "0"
 * loads the caller's "url" extra, while a fixed set of other codes each set a title and load a
 * fixed page. initWidget does all of this once the layout views are bound. If no title was set,
 * the page's own title fills it in when it arrives. The back button closes the screen.
 */
package com.dranedor.cg.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.view.BaseWebView;

//通用的展示网页activity，可接收url，直接展示
//或者不接收url,根据keytype展示对应页面
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Code read from the intent and compared as a string, so "01" or a missing extra matches no
     * branch and nothing is loaded.
     */
    private String keytype;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.webview)
    BaseWebView webview;


    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initWidget() {
        keytype = mIntent.getStringExtra("keytype");
        // Set before any loadUrl below, so every page here is fetched from the network rather than
        // from the web view's cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if ("0".equals(keytype)) {//接受到url，直接展示此url
            String url = mIntent.getStringExtra("url");
            if (TextUtils.isEmpty(url)) {
                // finish() does not return from this method, so the title check below still runs
                // for this closing screen.
                finish();
            } else {
                webview.loadUrl(url);
            }
        }
        //不接收url，根据keytype加载对应页面
        else if ("1".equals(keytype)) {
            text_title.setText("链动全球服务协议和用户隐私协议");
            webview.loadUrl("http://203.0.113.10:8080/nl_service/shareService/showAgreement");

        } else if ("2".equals(keytype)) {
            text_title.setText("关于我们");
            webview.loadUrl("http://www.app-host.example:8080/static/html/gywm.html");

        } else if ("3".equals(keytype)) {
            text_title.setText("客服中心");
            webview.loadUrl("http://www.app-host.example:8080/static/html/kfzx.html");

        } else if ("4".equals(keytype)) {
            text_title.setText("帮助与反馈");
            webview.loadUrl("http://www.app-host.example:8080/static/html/bzfk.html");

        } else if ("11".equals(keytype)) {
            text_title.setText("诚易通协议");
            webview.loadUrl("http://www.app-host.example:8080/static/html/cytxy.html");

        } else if ("12".equals(keytype)) {
            text_title.setText("链嘟嘟用户协议");
            webview.loadUrl("http://www.app-host.example:8080/static/html/xieyi/zcxy.html");

        } else if ("13".equals(keytype)) {
            text_title.setText("链嘟嘟直播协议");
            webview.loadUrl("http://www.app-host.example:8080/static/html/xieyi/zbxy.html");

        } else if ("14".equals(keytype)) {
            text_title.setText("链嘟嘟违规管理条例");
            webview.loadUrl("http://www.app-host.example:8080/static/html/xieyi/yhwggltl.html");

        } else if ("15".equals(keytype)) {//联系我们
            text_title.setText("联系我们");
            webview.loadUrl("http://www.app-host.example:8080/static/html/gywm.html");

        }else if ("21".equals(keytype)) {
            text_title.setText("诚易通协议");
            webview.loadUrl("http://www.app-host.example:8080/static/html/cytxy.html");

        } else if ("22".equals(keytype)) {
            text_title.setText("招商加盟协议");
            webview.loadUrl("http://www.app-host.example:8080/static/html/zsjm.html");
        }else if ("23".equals(keytype)) {
            text_title.setText("公司介绍");
            webview.loadUrl("http://www.app-host.example:8080/nl_service/img/gywm.html");
        }else if ("24".equals(keytype)) {//招商加盟
            text_title.setText("招商加盟");
            webview.loadUrl("http://www.app-host.example:8080/nl_service/img/franchise_advertising.html");
        }


        // The branches other than "0" each set a title, so this listener is installed for "0" and
        // for unmatched codes, and only if the layout leaves the title empty; the page's title
        // then replaces the empty text when it arrives.
        if (TextUtils.isEmpty(text_title.getText().toString())) {//没有标题时使用h5页面的标题
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    text_title.setText(title);
                }
            });
        }

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.button_title_left, R.id.title_right})
    @Override
    public void onClick(View v) {
        // The right title text is bound to this handler too but has no case here, so its clicks do
        // nothing.
        if (v.getId() == R.id.button_title_left) {
            finish();
        }
    }
}
