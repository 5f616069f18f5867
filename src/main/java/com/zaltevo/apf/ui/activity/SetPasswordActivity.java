/*
 * Two-step pattern setup. The first completed pattern is kept and the user is asked to draw it
 * again. A matching second pattern stores the flag in Sp, returns result 200 and finishes. A
 * different one is cleared and the screen waits for another try. awaitingConfirm and firstPassword
 * hold the state between the two drawings, and LocusPassWordView reports each finished pattern
 * through its listener.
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

/**
 * 手势密码
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The pattern from the first drawing. It is set only when awaitingConfirm turns true.
     */
    private String firstPassword;
    /**
     * False while waiting for the first drawing, true while waiting for the confirmation.
     */
    private boolean awaitingConfirm;
    private TextView futureHint;
    private ImageView leftImage;
    private ImageView titleImage;
    private ImageView rightImage;
    private TextView titleName;
    private LocusPassWordView passwordView;
    private Toast toast;
    /**
     * Reuses one Toast, so a new message replaces the one on screen instead of queuing behind it.
     */
    private void showToast(CharSequence message) {
        if (null == toast) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
    private boolean firstTime = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setpassword_activity);
        passwordView = findViewById(R.id.mLocusPassWordView);
        futureHint = findViewById(R.id.future_hint);

        View view = findViewById(R.id.home_title);
        leftImage = view.findViewById(R.id.left_image);
        titleImage = view.findViewById(R.id.title_image);
        rightImage = view.findViewById(R.id.right_image);
        titleName = view.findViewById(R.id.title_name);
        leftImage.setBackgroundResource(R.drawable.back);
        leftImage.setOnClickListener(this);
        titleImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        titleName.setText(getResources().getString(R.string.set_future_psw));
        titleName.setVisibility(View.VISIBLE);

        passwordView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                // Empty patterns are ignored and leave the state unchanged.
                if (StringUtil.isNotEmpty(password)) {
                    if (awaitingConfirm) {
                        // For example, first "1235" then "1235" succeeds. First "1235" then "1236"
                        // shows the mismatch toast.
                        if (firstPassword.equals(password)) {
                            passwordView.resetPassWord(firstPassword);
                            passwordView.clearPassword();
                            showToast(getResources().getString(R.string.modified_future_psd_succeed));
                            // Sets the flag that SetFuturePswActivity reads on its next creation
                            // to show the change and remove rows.
                            Sp.getInstance().setIsFuture(true);
                            awaitingConfirm = false;
                            // 200 is the code SetFuturePswActivity checks to switch its rows
                            // immediately.
                            setResult(200);
                            finish();
                        } else {
                            // awaitingConfirm stays true, so the next pattern is again compared
                            // with the first one.
                            passwordView.clearPassword();
                            showToast(getResources().getString(R.string.two_psd_unlike));
                        }
                    } else {
                        firstPassword = password;
                        awaitingConfirm = true;
                        passwordView.clearPassword();
                        showToast(getResources().getString(R.string.input_psd_again));
                    }
                }
            }
        });

        // Shows the first-entry prompt only when the view reports no existing password.
        if (passwordView.isPasswordEmpty()) {
            awaitingConfirm = false;
            showToast(getResources().getString(R.string.input_psw));
        }

    }
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;
        }
    }

}
