/*
 * Shows the page for the first tab-menu entry of the first cached menu in a WebView inside a
 * SwipeRefreshLayout. onCreateView binds the views, builds the url from the entry's act value,
 * wires the touch and refresh listeners, then configures the WebView and loads the page. The touch
 * listener allows a pull-to-refresh only while the page is scrolled to its top, and a refresh
 * reloads the same stored url. Views must be bound before either listener or the settings are
 * touched, since the fields are null until then.
 */
package com.zaltevo.apf.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltevo.apf.R;
import com.zaltevo.apf.base.BaseFragment;
import com.zaltevo.apf.base.BeanUtil;
import com.zaltevo.apf.model.MenuInfo;
import com.zaltevo.apf.ui.webview.MyWebChromeClient;
import com.zaltevo.apf.ui.webview.MyWebViewClient;
import com.zaltevo.apf.utils.cookie.WebCookie;

public class FragmentA1 extends BaseFragment {
    /**
     * Built once in onCreateView and reused by every pull-to-refresh.
     */
    private String url;

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.swipe_refresh  )
    SwipeRefreshLayout mSwipeRefresh;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_a1, container, false);
        // Injects mWebView and mSwipeRefresh; it must run before setupListeners and loadPage,
        // which use both fields.
        ButterKnife.bind(this, view);

        // An empty menu list or empty tab menu throws IndexOutOfBoundsException here.
        MenuInfo menu = BeanUtil.getInstance(getActivity()).getMenu().get(0);
        MenuInfo.TabmenuBean tabMenuInfo = menu.getTabmenu().get(0);
        // The suffix starts with "&", so act is expected to already carry a query: "page?id=1"
        // becomes "page?id=1&uap=android".
        url = tabMenuInfo.getAct() + "&uap=android";

        if (view != null) {
            setupListeners();
            loadPage(url);
        }
        return view;
    }


    //    监听下拉刷新事件
    private void setupListeners() {
        // Re-evaluated on each move event so the refresh gesture follows the page's current scroll
        // position.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        //向下滚动拉到顶端
                        if (mWebView.getScrollY() == 0) {
                            // At scroll offset 0 a downward drag starts a refresh; further down
                            // the page, the drag scrolls the page back up instead.
                            mSwipeRefresh.setEnabled(true);
                        } else {
                            mSwipeRefresh.setEnabled(false);
                        }
                        break;
                }
                // Returning false leaves the event to the WebView, so normal scrolling still
                // works.
                return false;
            }

        });

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the stored url rather than the WebView's current page, so the refresh
                // always returns to the tab's start page.
                mWebView.loadUrl(url);
            }

        });
    }

    private void loadPage(String url) {
        configureWebView(url);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(final String url) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Called with the same url before the first loadUrl, so it runs ahead of the initial
        // request.
        WebCookie.syncCookie(url, getActivity().getApplicationContext());
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        // With no cache, both the first load and every refresh go to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long click stops the WebView's default long-press handling such as
                // text selection.
                return true;
            }
        });

        // downloads open in an external viewer
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // If no installed app can handle the uri, startActivity throws
                // ActivityNotFoundException.
                Uri uri = Uri.parse(downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });



        // Both clients are replaced each time configureWebView runs; the chrome client receives
        // the refresh layout.
        mWebView.setWebViewClient(new MyWebViewClient(getActivity()));
        mWebView.setWebChromeClient(new MyWebChromeClient(mSwipeRefresh));
    }

}
