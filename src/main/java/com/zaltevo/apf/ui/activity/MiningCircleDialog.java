/*
 * Shows a one-button message screen, taking its text from the "hintCon" extra and the button label
 * from "btn1". Pressing the button returns result code 1 and closes the screen.
 */
package com.zaltevo.apf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zaltevo.apf.R;
import com.zaltevo.apf.base.BaseActivity;

public class MiningCircleDialog extends BaseActivity implements View.OnClickListener {

    private String hintText;
    private TextView leftButton;
    private String btnText;
    private String extraText;
    private TextView dialogTitle;
    private int resultCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_miningcircle_dialog);
        Intent intent = getIntent();
        hintText = intent.getStringExtra("hintCon");
        btnText = intent.getStringExtra("btn1");
        initViews();

    }

    private void initViews() {
        dialogTitle = findViewById(R.id.dialog_title);
        dialogTitle.setText(hintText);
        dialogTitle.setOnClickListener(this);

        leftButton = findViewById(R.id.btn_left);
        leftButton.setText(btnText);
        leftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // Result 1 is the value ModifyFundPswActivity.onActivityResult checks for; leaving
                // with Back returns RESULT_CANCELED instead.
                setResult(1);
                finish();
                break;
            // Clicks on the title reach this default case and do nothing.
            default:
                break;
        }

    }

}
