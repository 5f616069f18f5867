/*
 * Full-screen gesture lock that stays up until the right pattern is drawn. A correct pattern sets
 * the future flag to true and closes the lock. Each wrong pattern lowers a counter of 5 and shows
 * the remaining count. Once the counter drops below 1, the toast logic clears all stored Sp data,
 * opens LoginActivity and finishes. The back key is swallowed, so the lock cannot be skipped that
 * way.
 */
package com.zaltevo.apf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltevo.apf.R;
import com.zaltevo.apf.base.BaseActivity;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.ui.widget.LocusPassWordView;

public class LockActivity extends BaseActivity {
	private LocusPassWordView passwordView;
	private boolean isPasswordSet = false;
	private String inputPassword;
	private Toast toast;
	private boolean isVerifying;
	private TextView hintText;
	/**
	 * Counts down from 5. Example: five wrong patterns pass 4, 3, 2, 1 and then 0 to showToast,
	 * and the fifth one triggers the forced re-login.
	 */
	private int remainingAttempts = 5;


	private void showToast(CharSequence msg) {
		// The counter is checked inside showToast, so the forced logout happens as part of showing
		// the failure message, and the formatted count text is replaced by the re-login text.
		if (remainingAttempts<1) {
			msg=getResources().getString(R.string.toast_re_login);
			Sp.getInstance().clearSp();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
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
		setContentView(R.layout.setpassword_activity);
		View titleView = findViewById(R.id.home_title);
		// The title bar is hidden, so this screen has no back control of its own.
		titleView.setVisibility(View.GONE);
		passwordView = findViewById(R.id.mLocusPassWordView);
		hintText = findViewById(R.id.future_hint);
		hintText.setText(getResources().getString(R.string.input_future_password));

		// 设置手势解锁View 完成之后的回调事件
		passwordView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
			@Override
			public void onComplete(String password) {
				// 需要解锁
				if (passwordView.verifyPassword(password)) {
					showToast(getResources().getString(R.string.toast_yes_01));
					// Marks the lock as passed; CancelFuturePswActivity writes false to this same
					// flag.
					Sp.getInstance().setIsFuture(true);
					passwordView.clearPassword();
					finish();
				} else {

					// The pre-decrement makes the shown count already reflect this attempt, so the
					// first failure reports 4.
					showToast(String.format(getResources().getString(R.string.toast_no_01), --remainingAttempts));
					passwordView.clearPassword();
					inputPassword = "";
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 拦截BACK按钮
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back press, so the activity is never closed by it.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

}
