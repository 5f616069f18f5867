/*
 * Works on the app-wide CookieManager that all WebViews share. Every change is followed by flush,
 * which writes the cookies to storage.
 */
package com.zaltevo.apf.utils.cookie;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zaltevo.apf.base.Sp;

/**
 * Hands the signed-in token to the web pages as the cookie "tk".
 */
public class WebCookie {

    /**
     * Sets "tk=&lt;token&gt;" for url ("tk=" when nobody is signed in).
     */
    public static void syncCookie(String url, Context context) {
        CookieManager manager = manager(context);
        manager.setAcceptCookie(true);
        String token = Sp.getInstance().getToken();
        // Sp's token is read at call time, so after a later sign-in the page needs another sync to
        // see the new token.
        manager.setCookie(url, "tk=" + (token == null ? "" : token));
        flush(manager);
    }

    public static void removeCookie(Context context) {
        CookieManager manager = manager(context);
        // Removes every cookie of every site, not only tk.
        manager.removeAllCookie();
        flush(manager);
    }

    private static CookieManager manager(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop, CookieSyncManager has to be created before CookieManager is used;
            // from Lollipop on this step is not needed.
            CookieSyncManager.createInstance(context);
        }
        return CookieManager.getInstance();
    }

    private static void flush(CookieManager manager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            manager.flush();
        }
    }
}
