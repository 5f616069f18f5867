/*
 * Opens the url extra in a JavaScript-enabled WebView, syncing cookies first. The page reports
 * share data through the jsjvav bridge into three volatile fields. The title-bar right image,
 * handed to MyWebViewClient, shares the current page with the data reported last.
 */
package com.zaltevo.apf.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zaltevo.apf.MyUtils.ShareUtils;
import com.zaltevo.apf.R;
import com.zaltevo.apf.base.BaseActivity;
import com.zaltevo.apf.ui.webview.MyWebViewClient;
import com.zaltevo.apf.utils.cookie.WebCookie;

/**
 * 网页界面：显示 "url" 的页面，标题为 "titlename"；右上角分享页面的分享数据
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private ImageView rightImage;

    // Filled by the page through the "jsjvav" object after each page finishes loading, on the
    // WebView's JavaScript thread.
    private volatile String shareTitle;
    private volatile String sharePic;
    private volatile String shareDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("titlename");

        rightImage = initTitleBar(title);
        // The share icon stays hidden until MyWebViewClient opens an "s=s" link.
        rightImage.setImageResource(R.mipmap.logo);
        // webView is read at click time, so assigning it after this listener is set works. The
        // shared link is the page shown now, and the share fields stay null until a page has
        // reported.
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance(getApplicationContext(), WebViewActivity.this)
                        .customShare(shareTitle, sharePic, webView.getUrl(), shareDesc);
            }
        });

        webView = findViewById(R.id.web_view);
        configureWebView(url);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void configureWebView(String url) {
        WebSettings settings = webView.getSettings();
        // Needed so page script can reach window.jsjvav at all.
        settings.setJavaScriptEnabled(true);
        // Added before loadUrl so the first page already sees the object.
        webView.addJavascriptInterface(new ShareDataObject(), "jsjvav");
        webView.setWebViewClient(new MyWebViewClient(this, rightImage));
        // Cookies are synced before loadUrl so the first request carries them.
        WebCookie.syncCookie(url, getApplicationContext());
        webView.loadUrl(url);
    }

    /**
     * Exposed to the page as window.jsjvav; MyWebViewClient.onPageFinished calls getShareData
     * with the page's shareTitle, sharePic and shareDesc meta values.
     */
    public class ShareDataObject {
        /**
         * Without this annotation, page script cannot call the method on API 17 and above. The
         * class is non-static so it can write the activity's fields.
         */
        @JavascriptInterface
        public void getShareData(String title, String pic, String desc) {
            shareTitle = title;
            sharePic = pic;
            shareDesc = desc;
        }
    }
}
