/*
 * Dialog-style screen that shows a message and two buttons taken from intent extras, and reports
 * which button was pressed as a result code. The left button always returns 11. The right button
 * returns 3 when the "outlogin" extra is 3, and 12 otherwise.
 */
package com.zaltevo.apf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zaltevo.apf.R;
import com.zaltevo.apf.base.BaseActivity;

public class HomeHintDialog extends BaseActivity implements View.OnClickListener {

	private String hintContent,rightButtonText,leftButtonText;
	private TextView dialogTitle,leftButton,rightButton;
	private int outLoginFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_dialog);
		Intent intent = getIntent();
		// The "btn1" text goes to the right button and "btn2" to the left, so callers must pass
		// them in that order.
		hintContent = intent.getStringExtra("hintCon");
		rightButtonText = intent.getStringExtra("btn1");
		leftButtonText = intent.getStringExtra("btn2");
		// When the extra is missing it defaults to 0, which makes the right button return 12.
		outLoginFlag = intent.getIntExtra("outlogin",0);
		initView();
	}

	private void initView() {

		dialogTitle = findViewById(R.id.dialog_title);
		dialogTitle.setText(hintContent);
		// The title gets this listener too, but onClick has no case for its id, so tapping it does
		// nothing.
		dialogTitle.setOnClickListener(this);
		leftButton = findViewById(R.id.btn_left);
		leftButton.setText(leftButtonText);
		leftButton.setOnClickListener(this);
		rightButton = findViewById(R.id.btn_right);
		rightButton.setText(rightButtonText);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_left:
				// Leaving by the back key sets no code here, so the caller receives Android's
				// default cancelled result instead of 11 or 12.
				setResult(11);
				finish();
				break;
			case R.id.btn_right:
				if (outLoginFlag == 3){
					setResult(3);
				}else{
					setResult(12);
				}
				finish();
				break;
		}
	}

}
