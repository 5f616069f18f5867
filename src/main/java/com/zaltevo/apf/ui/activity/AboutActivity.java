package com.zaltevo.apf.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevo.apf.R;
import com.zaltevo.apf.base.BaseActivity;

/**
 * 关于我们：应用名称和版本
 */
public class AboutActivity extends BaseActivity {
    private ImageView leftImage, titleImage, rightImage;
    private TextView titleName;
    private TextView aboutName;
    private TextView aboutVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);

        View titleView = findViewById(R.id.home_title);
        leftImage = (ImageView) titleView.findViewById(R.id.left_image);
        titleImage = (ImageView) titleView.findViewById(R.id.title_image);
        rightImage = (ImageView) titleView.findViewById(R.id.right_image);
        titleName = (TextView) titleView.findViewById(R.id.title_name);
        leftImage.setBackgroundResource(R.drawable.back);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        titleName.setVisibility(View.VISIBLE);
        titleName.setText(getResources().getString(R.string.about_title));

        aboutName = (TextView) findViewById(R.id.about_name);
        aboutVersion = (TextView) findViewById(R.id.about_version);
        aboutName.setText(getResources().getString(R.string.app_name));
        aboutVersion.setText(String.format(getResources().getString(R.string.version_name), getVersionName()));
    }

    private String getVersionName() {
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
