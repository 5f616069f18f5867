/*
 * Creates the update prompt and, beside it, a horizontal ProgressDialog that is built but not
 * shown. The caller shows it through getProgressDialog, feeds it download progress and must
 * dismiss it, because setCancelable(false) stops the back key from closing it.
 */
package com.zaltevo.apf.MyWidget;

import android.app.ProgressDialog;
import android.content.Context;

import com.zaltevo.apf.R;
import com.zaltevo.apf.ui.widget.AlertDialog;

/**
 * 版本更新提示框：即 ui.widget.AlertDialog，右边确定、左边取消；按钮不自行关闭，监听里需调用 dismiss。
 * 构造时即显示。getProgressDialog 给出同一 context 上的下载进度框。
 */
public class CheckNewVersionDialog extends AlertDialog {
    private ProgressDialog progressDialog;

    public CheckNewVersionDialog(Context context) {
        super(context);
        setRight(context.getResources().getString(R.string.confirm));
        setLeft(context.getResources().getString(R.string.cancel));

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }
}
