/*
 * Offers only the Context constructor, so it is built in code; XML inflation needs an AttributeSet
 * constructor.
 */
package com.zaltevo.apf.ui.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Badge text view; named by ExpanListViewAdapter's click interface.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }
}
