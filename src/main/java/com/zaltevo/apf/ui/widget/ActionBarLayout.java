/*
 * A custom title bar. At construction it inflates its own layout into itself, reads a title and a
 * back-arrow flag from XML attributes, and wires the back arrow to finish the hosting Activity.
 * Each setter updates both the stored field and the matching child view, so the getters report the
 * last value set.
 */
package com.zaltevo.apf.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevo.apf.R;

public class ActionBarLayout extends RelativeLayout {

    private TextView titleText;

    private ImageView backArrow;

    private boolean hideBackArrow;

    private String pageTitle;

    public ActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ActionBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation must run first, because the findViewById calls below look up children that
        // exist only after this layout is attached to this view.
        inflate(context, R.layout.action_bar_layout, this);

        // Values are read by their position within the ActionBarLayout styleable array. The
        // recycle in finally returns the array even if a read throws.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ActionBarLayout, 0, 0);
        try {
            pageTitle = array.getString(1);
            hideBackArrow = array.getBoolean(2, false);
        } finally {
            array.recycle();
        }

        // A missing title attribute becomes an empty string, so the stored title is not null after
        // construction.
        pageTitle = pageTitle == null ? "" : pageTitle;

        titleText = findViewById(R.id.tv_page_title);
        titleText.setText(pageTitle);

        backArrow = findViewById(R.id.iv_back);

        // The listener is attached even when the arrow starts hidden, so setHideBackArrow(false)
        // shows a working arrow. A click casts the context to Activity, so this view must live in
        // an Activity context.
        backArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) getContext()).finish();
            }
        });

        // GONE rather than INVISIBLE, so a hidden arrow takes no space in the layout.
        backArrow.setVisibility(hideBackArrow ? GONE : VISIBLE);
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle == null ? "" : pageTitle;
        titleText.setText(pageTitle);
    }

    public boolean isHideBackArrow() {
        return hideBackArrow;
    }

    public void setHideBackArrow(boolean hideBackArrow) {
        this.hideBackArrow = hideBackArrow;
        backArrow.setVisibility(hideBackArrow ? GONE : VISIBLE);
    }

    public TextView getTitleText() {
        return titleText;
    }
}
