/*
 * Screen where the user types a suggestion and submits it through Action.suggest. Empty input is
 * stopped locally with a toast. A reply is parsed into FeedBackBean, and only a ret of 0 closes
 * the screen with a thank-you toast; any other reply shows a different toast and leaves the text
 * in place for another try.
 */
package com.zaltevo.apf.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltevo.apf.R;
import com.zaltevo.apf.base.Action;
import com.zaltevo.apf.base.BaseActivity;
import com.zaltevo.apf.listener.OnListener;
import com.zaltevo.apf.model.FeedBackBean;
import com.zaltevo.apf.utils.CommonUtils;
import com.zaltevo.apf.utils.json.Convert;

/**
 * 功能：添加意见
 */
public class FeedBackActivity extends BaseActivity {
	/**
	 * Holds this activity for use as the Toast context inside the anonymous listeners, where this
	 * would mean the listener.
	 */
	private Activity activity;

	private EditText inputSuggest;
	private Button submitButton;
	private ImageView leftImage, rightImage, titleImage;// 左上角图标
	private TextView titleName;// 头部标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_miningcircle_feedback);
		// Must be set before initView, because the listeners registered there read it.
		this.activity = this;
		initView();
	}

	private void initView() {
		inputSuggest = findViewById(R.id.input_suggest);
		submitButton = findViewById(R.id.feedback);
		View titleView = findViewById(R.id.home_title);
		leftImage = titleView.findViewById(R.id.left_image);
		rightImage = titleView.findViewById(R.id.right_image);
		titleImage = titleView.findViewById(R.id.title_image);
		titleName = titleView.findViewById(R.id.title_name);// 标题头
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(getResources().getString(R.string.feedback));
		titleImage.setVisibility(View.INVISIBLE);
		rightImage.setVisibility(View.INVISIBLE);
		leftImage.setBackgroundResource(R.drawable.back);
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the text at click time, so it always submits whatever is in the field at
				// that moment.
				submitSuggestion(inputSuggest.getText().toString());
			}
		});

	}

	private void submitSuggestion(String content) {
		// Input that CommonUtils.isNull rejects never reaches the network.
		if (CommonUtils.isNull(content)) {
			Toast.makeText(activity, getResources().getString(R.string.toast_input_idea), Toast.LENGTH_SHORT)
					.show();
		} else {
			Action.getInstance().suggest(this, content, new OnListener() {
				@Override
				public void onSuccess(String json) {
					// A null response skips parsing and leaves result null, which sends control to
					// the failure branch below.
					FeedBackBean result = json != null ? Convert.fromJson(json, FeedBackBean.class)
							: null;
					// Success needs both a parsed object and ret == 0; a parse that yields null or
					// any non-zero ret counts as failure.
					if (result != null && result.getRet() == 0) {
						Toast.makeText(activity, FeedBackActivity.this.getResources().getString(R.string.toast_thanks_idea),
								Toast.LENGTH_SHORT)
								.show();
						finish();
					} else {
						// The screen stays open here, so the user can edit and send again.
						Toast.makeText(activity, getResources().getString(R.string.toast_thanks_ideas),
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onError() {

				}
			});
		}
	}
}
