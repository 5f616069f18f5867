/*
 * Lets the user set or change a pattern password drawn on a LocusPassWordView. If a pattern
 * already exists, the screen first asks for it: a correct entry moves on, and a wrong one stays in
 * that step. The new pattern must then be drawn twice. When both drawings match, the pattern is
 * saved with resetPassWord, the future flag is set in Sp and the screen closes. isVerifyingOld,
 * isConfirming and firstPassword carry this state between onComplete calls.
 */
package com.zaltevo.apf.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltevo.apf.R;
import com.zaltevo.apf.base.BaseActivity;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.ui.widget.LocusPassWordView;
import com.zaltevo.apf.utils.StringUtil;

public class ModifiFuturePswActivity extends BaseActivity {

    /**
     * True after the first drawing of the new pattern, while the second drawing is awaited;
     * firstPassword holds that first drawing.
     */
    private boolean isConfirming;
    private String firstPassword;
    private LocusPassWordView passwordView;

    private ImageView leftImage;
    private ImageView titleImage;
    private ImageView rightImage;
    private TextView titleName;
    private boolean isVerifyingOld = false;
    private Toast toast;

    /**
     * 提示信息
     */
    private void showToast(CharSequence msg) {
        // One Toast is reused, so a new message replaces the one on screen instead of queueing
        // behind it.
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.setpassword_activity);

        passwordView = this.findViewById(R.id.mLocusPassWordView);

        /*添加标题栏*/
        View titleLayout = this.findViewById(R.id.home_title);
        leftImage = titleLayout.findViewById(R.id.left_image);
        titleImage = titleLayout.findViewById(R.id.title_image);
        rightImage = titleLayout.findViewById(R.id.right_image);
        titleName = titleLayout.findViewById(R.id.title_name);

        leftImage.setBackgroundResource(R.drawable.back);
        leftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        titleName.setText(getResources().getString(R.string.modified_future_psd));
        titleName.setVisibility(View.VISIBLE);
        passwordView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {

            @Override
            public void onComplete(String password) {
                if (isVerifyingOld) {
                    //先验证旧密码
                    if (passwordView.verifyPassword(password)) {
                        showToast(getResources().getString(R.string.toast_yes_02));
                        passwordView.clearPassword();
                        isVerifyingOld = false;
                    } else {
                        showToast(getResources().getString(R.string.toast_no));
                        passwordView.clearPassword();
                        firstPassword = "";
                    }
                } else {
                    // An empty pattern is ignored and leaves the state unchanged.
                    if (StringUtil.isNotEmpty(password)) {
                        if (isConfirming) {
                            // Example: draw A, then B, and the mismatch keeps the screen in the
                            // confirming step with A kept. Drawing A again saves A and finishes
                            // the screen.
                            if (firstPassword.equals(password)) {
                                passwordView.resetPassWord(firstPassword);
                                passwordView.clearPassword();
                                showToast(getResources().getString(R.string.modified_future_psd_succeed));
                                Sp.getInstance().setIsFuture(true);
                                isConfirming = false;
                                finish();
                            } else {
                                passwordView.clearPassword();
                                showToast(getResources().getString(R.string.two_psd_unlike));
                            }
                        } else {
                            // storage password
                            firstPassword = password;
                            isConfirming = true;
                            passwordView.clearPassword();
                            showToast(getResources().getString(R.string.input_psd_again));
                        }
                    }

                }
            }
        });
        //是否有密码
        if (!passwordView.isPasswordEmpty()) {
            // Set after the listener is attached and before any drawing. With no stored pattern,
            // the screen starts straight at entering a new one.
            this.isVerifyingOld = true;
            this.isConfirming = false;
            showToast(getResources().getString(R.string.input_old_psd));
        }

    }


}
