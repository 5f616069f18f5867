/*
 * Screen that asks for the gesture pattern and, when the drawn pattern verifies, turns the stored
 * "future" flag off. On a match it shows a success toast, clears the drawing, returns result code
 * 1 to the caller, finishes and then writes false through Sp. On a mismatch it shows a failure
 * toast and clears the drawing for another try, with no limit on attempts.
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

public class CancelFuturePswActivity extends BaseActivity {
	private LocusPassWordView passwordView;
	private boolean isPasswordSet = false;
	private String inputPassword;
	private Toast toast;
	private boolean isVerifying;
	private TextView hintText;
	private ImageView leftImage, titleImage, rightImage;
	private TextView titleName;

	/**
	 * Reuses one Toast instance, so quick repeated attempts replace the visible text instead of
	 * queueing a new toast each time.
	 */
	private void showToast(CharSequence msg) {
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
		// Has to run before setContentView; Android rejects window feature requests once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setpassword_activity);
		passwordView = findViewById(R.id.mLocusPassWordView);
		View titleView = findViewById(R.id.home_title);
		leftImage = titleView.findViewById(R.id.left_image);
		titleImage = titleView.findViewById(R.id.title_image);
		rightImage = titleView.findViewById(R.id.right_image);
		titleName = titleView.findViewById(R.id.title_name);
		leftImage.setBackgroundResource(R.drawable.back);
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleImage.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);
		titleName.setText(getResources().getString(R.string.cancel_future_psd));
		titleName.setVisibility(View.VISIBLE);
		hintText = findViewById(R.id.future_hint);
		hintText.setText(getResources().getString(R.string.input_future_password));

		// 设置手势解锁View 完成之后的回调事件
		passwordView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
			@Override
			public void onComplete(String password) {
				// 需要解锁
				if (passwordView.verifyPassword(password)) {
					showToast(CancelFuturePswActivity.this.getResources()
							.getString(R.string.toast_yes));
					passwordView.clearPassword();

					// Result code 1 tells the calling screen the cancellation went through;
					// backing out through the left image finishes without setting it.
					setResult(1);
					finish();
					// finish() only schedules the close, so this line still runs and clears the
					// flag after the result is set.
					Sp.getInstance().setIsFuture(false);
				} else {

					showToast(CancelFuturePswActivity.this.getResources()
							.getString(R.string.toast_no));
					// Resetting the view lets the user draw again right away.
					passwordView.clearPassword();
					inputPassword = "";
				}
			}
		});
	}

}
