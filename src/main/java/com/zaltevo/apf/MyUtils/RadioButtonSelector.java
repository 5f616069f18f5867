/*
 * Gives a RadioButton two images and two text colours downloaded or chosen at run time, one for
 * the checked state and one for everything else. setSelector loads both images on a background
 * thread, then posts back to the button's UI thread. There applySelectors builds a state-list
 * drawable and a colour state list. Either part is skipped when its inputs are missing.
 * getDrawable is a separate URL-to-Drawable loader that does not share this flow.
 */
package com.zaltevo.apf.MyUtils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.util.StateSet;
import android.widget.RadioButton;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class RadioButtonSelector {

    public static void setSelector(final RadioButton rbn,
                                   final String checkImageUrl, final String normalImageUrl, final int checkColor, final int normalColor) {

        // Network reads are not allowed on the main thread, so both images are fetched here, one
        // after the other.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Drawable checkDrawable = loadDrawable(checkImageUrl);
                final Drawable normalDrawable = loadDrawable(normalImageUrl);
                // View changes must happen on the UI thread; posting through the button runs them
                // there once both loads have finished, even if they returned null.
                rbn.post(new Runnable() {
                    @Override
                    public void run() {
                        applySelectors(rbn, checkDrawable, normalDrawable, checkColor, normalColor);
                    }
                });
            }

        }).start();
    }

    /**
     * 读取网络图像
     */
    private static Drawable loadDrawable(String imageUrl) {
        // Returns null when the URL cannot be opened or read, or when the bytes do not decode to
        // an image.
        Drawable drawable = null;
        try (InputStream in = new URL(imageUrl).openStream()) {
            drawable = Drawable.createFromStream(in, "image.jpg");
        } catch (IOException e) {
            Log.d("test", e.getMessage());
        }
        if (drawable == null) {
            Log.d("test", "null drawable");
        } else {
            Log.d("test", "not null drawable");
        }
        return drawable;
    }

    //获取网络图片
    public static Drawable getDrawable(String urlpath) {
        // Connects explicitly before reading; returns null on any IOException or undecodable data.
        Drawable d = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            try (InputStream in = conn.getInputStream()) {
                d = Drawable.createFromStream(in, "background.jpg");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    private static void applySelectors(final RadioButton rbn, Drawable checkDrawable, Drawable normalDrawable, int checkColor, int normalColor) {
        setImageSelector(rbn, checkDrawable, normalDrawable);
        setTextColorSelector(rbn, checkColor, normalColor);
    }

    private static void setImageSelector(RadioButton radioButton, Drawable checkDrawable, Drawable normalDrawable) {
        // Both images are required; if either failed to load, the button keeps its current
        // compound drawables.
        if (checkDrawable != null && normalDrawable != null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            // The checked entry must come first, because a state list uses the first matching
            // entry and the wildcard matches every state.
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkDrawable);
            stateListDrawable.addState(StateSet.WILD_CARD, normalDrawable);
            //设置图片为图片原始大小的7/2
            stateListDrawable.setBounds(0, 0, stateListDrawable.getIntrinsicWidth() * 7 / 2, stateListDrawable.getIntrinsicHeight() * 7 / 2);
            // setCompoundDrawables uses each drawable's existing bounds, which is why they are set
            // just above. For example, an intrinsic width of 48 gives 48*7/2 = 168 pixels.
            radioButton.setCompoundDrawables(null, stateListDrawable, null, null); //设置图片显示在文字的上方
        }
    }

    private static void setTextColorSelector(RadioButton radioButton, int checkColor, int normalColor) {
        //设置文本颜色
        if (checkColor != 0 && normalColor != 0) {
            // Zero is treated as "no colour given", so fully transparent black cannot be chosen.
            // colors[i] pairs with states[i], with the checked state listed first for the same
            // first-match reason as the image selector.
            int[] colors = new int[]{checkColor, normalColor};
            int[][] states = new int[2][];
            states[0] = new int[]{android.R.attr.state_checked};
            states[1] = StateSet.WILD_CARD;
            ColorStateList colorList = new ColorStateList(states, colors);
            radioButton.setTextColor(colorList);
        }
    }
}
