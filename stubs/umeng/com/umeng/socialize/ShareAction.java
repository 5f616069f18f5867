// Stand-in for the Umeng share SDK (not served here): instead of handing the content to a share
// platform's app, it logs what would be shared and reports the result to the listeners.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private static final String TAG = "ShareAction";
    private static volatile String lastShared;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;
    private final List<UMShareListener> listeners = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list == null ? new SHARE_MEDIA[0] : list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... list) {
        if (list != null) {
            listeners.addAll(Arrays.asList(list));
        }
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /** Shares to the platform set with setPlatform. */
    public void share() {
        if (platform == null) {
            Log.w(TAG, "share: no platform set");
            for (UMShareListener l : listeners) {
                l.onError(null, new IllegalStateException("no platform set"));
            }
            return;
        }
        // The static lastShared field and its getter exist only in this stub, which records the
        // share here instead of passing it to a platform.
        lastShared = platform + "|" + title + "|" + text + "|" + targetUrl;
        Log.i(TAG, "share to " + platform + " from " + activity.getClass().getSimpleName()
                + ": title=" + title + ", text=" + text + ", url=" + targetUrl + ", image=" + media);
        // Listeners get onResult at once on the calling thread and never get onCancel, unlike the
        // SDK, which reports back only after the user leaves the platform's app.
        for (UMShareListener l : listeners) {
            l.onResult(platform);
        }
    }

    /** Opens the share board on the display list; the stand-in board picks its first platform. */
    public void open() {
        Log.i(TAG, "share board: " + Arrays.toString(displayList));
        if (displayList.length > 0) {
            platform = displayList[0];
        }
        share();
    }

    /** The last content shared, as "platform|title|text|url"; null before any share. */
    public static String lastShared() {
        return lastShared;
    }
}
