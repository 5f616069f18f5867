/*
 * Hub screen for the pattern password, with three rows: set, change and remove. On creation the
 * stored Sp flag decides which rows show. Later, the result codes from the screens it launches
 * switch the rows: 200, which SetPasswordActivity returns after a confirmed pattern, shows change
 * and remove, and 1 brings back only the set row. Change opens ModifiFuturePswActivity without
 * waiting for a result.
 */
package com.zaltevo.apf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevo.apf.R;
import com.zaltevo.apf.base.BaseActivity;
import com.zaltevo.apf.base.Sp;

public class SetFuturePswActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout setFutureRow, modifyFutureRow, closeFutureRow;
    private ImageView leftImage, titleImage, rightImage;
    private TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_future_psw);
        initViews();
    }

    private void initViews() {
        // The title-bar views are looked up inside the included home_title view, not the whole
        // layout.
        View view = findViewById(R.id.home_title);
        leftImage = view.findViewById(R.id.left_image);
        titleImage = view.findViewById(R.id.title_image);
        rightImage = view.findViewById(R.id.right_image);
        titleName = view.findViewById(R.id.title_name);
        leftImage.setBackgroundResource(R.drawable.back);
        leftImage.setOnClickListener(this);
        titleImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        titleName.setText(getResources().getString(R.string.future_psw));
        titleName.setVisibility(View.VISIBLE);

        setFutureRow = findViewById(R.id.set_my_future);
        setFutureRow.setOnClickListener(this);
        modifyFutureRow = findViewById(R.id.modif_my_future);
        modifyFutureRow.setOnClickListener(this);
        closeFutureRow = findViewById(R.id.close_my_future);
        closeFutureRow.setOnClickListener(this);
        // With the stored flag true the modify and remove rows show and the set row hides, as after
        // setting one. Otherwise their visibility comes from the layout.
        if (Sp.getInstance().getIsFuture())//有期货密码
        {
            modifyFutureRow.setVisibility(View.VISIBLE);
            closeFutureRow.setVisibility(View.VISIBLE);
            setFutureRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image://返回
                finish();
                break;
            case R.id.set_my_future://设置期货密码
                Intent intent1 = new Intent(this, SetPasswordActivity.class);
                // Started for a result, so a successful setup can reveal the change and remove
                // rows without reloading the flag.
                startActivityForResult(intent1, 100);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.modif_my_future://修改期货密码
                Intent intent2 = new Intent(this, ModifiFuturePswActivity.class);
                startActivity(intent2);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.close_my_future://注销期货密码
                Intent intent3 = new Intent(this, CancelFuturePswActivity.class);
                startActivityForResult(intent3, 200);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * requestCode is ignored, and only resultCode is read. For example, returning from setup with
     * 200 shows change and remove and hides set. Any code other than 200 or 1, such as backing
     * out, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            modifyFutureRow.setVisibility(View.VISIBLE);
            closeFutureRow.setVisibility(View.VISIBLE);
            setFutureRow.setVisibility(View.GONE);

        } else {
            if (resultCode == 1) {
                modifyFutureRow.setVisibility(View.GONE);
                closeFutureRow.setVisibility(View.GONE);
                setFutureRow.setVisibility(View.VISIBLE);
            }
        }
    }

}
