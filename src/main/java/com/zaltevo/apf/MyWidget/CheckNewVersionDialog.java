package com.zaltevo.apf.MyWidget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zaltevo.apf.R;

/**
 * 版本更新提示框：login_dialog 布局，右边确定、左边取消；按钮不自行关闭，监听里需调用 dismiss。
 * 构造时即显示。getProgressDialog 给出同一 context 上的下载进度框。
 */
public class CheckNewVersionDialog {
    private AlertDialog dialog;
    private ProgressDialog progressDialog;
    private TextView mDialogTitle;
    private TextView mBtnLeft;
    private TextView mBtnRight;

    public CheckNewVersionDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        // Shown before the layout is set, because the dialog installs its own content on first
        // show, which would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.login_dialog);
        mDialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        mBtnLeft = (TextView) dialog.findViewById(R.id.btn_left);
        mBtnRight = (TextView) dialog.findViewById(R.id.btn_right);
        mBtnRight.setText(context.getResources().getString(R.string.confirm));
        mBtnLeft.setText(context.getResources().getString(R.string.cancel));

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setTitle(String title) {
        mDialogTitle.setText(title);
    }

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
