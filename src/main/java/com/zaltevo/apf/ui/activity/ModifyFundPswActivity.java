/*
 * Screen for changing a password through a form with current, new and confirm fields. The title
 * and three request values, "cmd", "old" and "new", come from the launching intent. They are
 * passed as given to Action.submitPsw, together with the typed current and new passwords. A
 * success reply opens a MiningCircleDialog, and its result decides whether this screen just closes
 * or clears stored preferences and moves on to LoginActivity.
 */
package com.zaltevo.apf.ui.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.listener.OnListener;
import com.zaltevo.apf.utils.CommonUtils;

import java.util.Map;

public class ModifyFundPswActivity extends BaseActivity implements View.OnClickListener {
    private ImageView leftImage;
    private ImageView titleImage;
    private ImageView rightImage;
    private TextView titleName;
    private String titleText;
    private String cmd;
    private Activity activity;
    private EditText currentPswEdit, newPswEdit, confirmPswEdit;
    private Button modifyButton;
    private String oldPsw;
    private String newPsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_miningcircle_modifi_psw);
        activity = this;
        Intent intent = this.getIntent();
        titleText = intent.getStringExtra("titlename");
        oldPsw = intent.getStringExtra("old");
        newPsw = intent.getStringExtra("new");
        cmd = intent.getStringExtra("cmd");
        // If any of the four extras is missing or empty, initViews is skipped. The layout is
        // shown, but no click listener is set, so neither the back image nor the modify button
        // responds.
        if (CommonUtils.isNull(cmd) || CommonUtils.isNull(titleText)
                || CommonUtils.isNull(oldPsw) || CommonUtils.isNull(newPsw)) {
            return;
        } else {
            initViews();
        }

    }

    private void initViews() {
        View titleView = findViewById(R.id.home_title);
        leftImage = titleView.findViewById(R.id.left_image);
        titleImage = titleView.findViewById(R.id.title_image);
        titleImage.setVisibility(View.INVISIBLE);
        rightImage = titleView.findViewById(R.id.right_image);
        rightImage.setVisibility(View.INVISIBLE);
        leftImage.setBackgroundResource(R.drawable.back);
        leftImage.setOnClickListener(this);
        titleName = titleView.findViewById(R.id.title_name);
        titleName.setVisibility(View.VISIBLE);
        titleName.setText(titleText);
        currentPswEdit = findViewById(R.id.edit_username);
        newPswEdit = findViewById(R.id.edit_psw);
        confirmPswEdit = findViewById(R.id.edit_sure_psw);
        modifyButton = findViewById(R.id.modify_btn);
        modifyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;

            case R.id.modify_btn:
                // Checks run in order: current password present, new password present, then new
                // equal to confirm. A mismatch clears both new fields but keeps the current one.
                if (CommonUtils.isNull(currentPswEdit.getText().toString())) {
                    Toast.makeText(activity, getResources().getString(R.string.input_current_psd),
                            Toast.LENGTH_SHORT).show();
                } else if (CommonUtils.isNull(newPswEdit.getText().toString())) {
                    Toast.makeText(activity, getResources().getString(R.string.input_new_psd),
                            Toast.LENGTH_SHORT).show();
                } else {

                    if (!newPswEdit.getText().toString().equals(confirmPswEdit.getText().toString())) {
                        Toast.makeText(activity, getResources().getString(R.string.two_psd_input_unlike),
                                Toast.LENGTH_SHORT).show();
                        newPswEdit.setText("");
                        confirmPswEdit.setText("");
                    } else {
                        submitChange();
                    }

                }
                break;

        }

    }

    private void submitChange() {
        Action.getInstance().submitPsw(this, cmd, oldPsw, newPsw,
                currentPswEdit.getText().toString(), newPswEdit.getText().toString(), new OnListener() {
                    @Override
                    public void onSuccess(final String s) {
                        // The reply is read as a map, and ret and msg are turned into strings by
                        // concatenation, so a missing key becomes "null" and ends in the error
                        // toast.
                        Map map = CommonUtils.getMap(s);
                        String ret = map.get("ret") + "";
                        String msg = map.get("msg") + "";
                        Intent intent;
                        // Only ret "0" counts as success; any other value shows the server's msg
                        // as a toast.
                        if (ret.equals("0")) {
                            // cmd "setmoneypwd" opens the dialog with request code 10. Any other
                            // cmd is treated as a login password change and uses request code 2,
                            // which leads to logging in again.
                            if (cmd.equals("setmoneypwd")) {
                                intent = new Intent(activity,
                                        MiningCircleDialog.class);
                                intent.putExtra("hintCon", "修改成功");
                                intent.putExtra("btn1", "确定");
                                startActivityForResult(intent, 10);
                            } else {// 登陆密码修改需要重新登陆
                                intent = new Intent(activity,
                                        MiningCircleDialog.class);
                                intent.putExtra("hintCon", "修改成功，需要重新登录");
                                intent.putExtra("btn1", "确定");
                                startActivityForResult(intent, 2);
                            }
                        } else {
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog returns 1 only from its button. For request 2, that starts LoginActivity,
        // calls clearSp and closes this screen; for any other request, 10 included, the screen
        // just closes. Leaving the dialog with Back returns RESULT_CANCELED (0), so this screen
        // stays open.
        if (resultCode == 1 && requestCode == 2) {
            startActivity(new Intent(activity, LoginActivity.class));
            Sp.getInstance().clearSp();
            finish();
        } else if (resultCode == 1) {
            finish();
        }

    }
}
