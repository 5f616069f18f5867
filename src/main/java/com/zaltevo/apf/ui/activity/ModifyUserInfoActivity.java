/*
 * Shows the avatar and user name from intent extras. When CommonUtils.isNull reports an extra as
 * missing, it falls back to the default photo and to the stored user name, so a caller passing no
 * extras gets both fallbacks.
 */
package com.zaltevo.apf.ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltevo.apf.R;
import com.zaltevo.apf.base.BaseActivity;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.utils.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人资料：头像和用户名。FragmentA5 传入 "name" 和 "userimg"，SetActivity 不传
 */
public class ModifyUserInfoActivity extends BaseActivity {
    private CircleImageView userIcon;
    private TextView userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_user_info);

        initTitleBar(getResources().getString(R.string.user_info_title));

        userIcon = findViewById(R.id.user_icon);
        userName = findViewById(R.id.user_name);

        String image = getIntent().getStringExtra("userimg");
        if (CommonUtils.isNull(image)) {
            userIcon.setImageResource(R.drawable.photo);
        } else {
            // Glide loads the image asynchronously, tied to this activity's lifecycle, so the view
            // fills in after onCreate returns.
            Glide.with(this).load(image).into(userIcon);
        }

        String name = getIntent().getStringExtra("name");
        if (CommonUtils.isNull(name)) {
            // This is null when nobody is signed in, and the name field then shows empty.
            name = Sp.getInstance().getUserName();
        }
        userName.setText(name);
    }
}
