/*
 * Wraps a support-library AlertDialog with a custom two-button layout. The constructor shows the
 * dialog at once, then callers set the title, button texts and click listeners. Neither button
 * closes the dialog by itself, so each listener must call dismiss().
 */
package com.zaltevo.apf.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltevo.apf.R;

public class AlertDialog {
    android.support.v7.app.AlertDialog dialog;
    @BindView(R.id.dialog_title)
    TextView mDialogTitle;
    @BindView(R.id.btn_left)
    TextView mBtnLeft;
    @BindView(R.id.btn_right)
    TextView mBtnRight;

    public AlertDialog(Context context) {
        dialog = new android.support.v7.app.AlertDialog.Builder(context).create();
        // The dialog is shown before its content is replaced, since AlertDialog installs its own
        // layout when first shown. Binding comes last because the views exist only once
        // login_dialog is set.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.login_dialog);
        ButterKnife.bind(this, dialog);
    }

    public void setTitle(String title) {
        mDialogTitle.setText(title);
    }

    public void setLeft(String leftText) {
        mBtnLeft.setText(leftText);
    }

    public void setRight(String rightText) {
        mBtnRight.setText(rightText);
    }

    /**
     * The right button is the positive one and the left the negative one, matching setRight and
     * setLeft.
     */
    public void setPositiveButton(View.OnClickListener listener) {
        mBtnRight.setOnClickListener(listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        mBtnLeft.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
