/*
 * Holds one SwipeRefreshLayout for its whole life and touches it only from onProgressChanged.
 */
package com.zaltevo.apf.ui.webview;

import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Ends the pull-to-refresh indicator once the page has fully loaded.
 */
public class MyWebChromeClient extends WebChromeClient {
    private SwipeRefreshLayout swipeRefresh;

    public MyWebChromeClient(SwipeRefreshLayout swipeRefresh) {
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only the final value 100 stops the spinner. Earlier steps leave it running, and the base
        // handler still runs for every value.
        if (newProgress == 100) {
            swipeRefresh.setRefreshing(false);
        }
        super.onProgressChanged(view, newProgress);
    }
}
