/*
 * Shows the app name and this package's versionName, placed into the R.string.version_name format,
 * under the shared back-arrow title bar.
 */
package com.zaltevo.apf.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zaltevo.apf.R;
import com.zaltevo.apf.base.BaseActivity;

/**
 * 关于我们：应用名称和版本
 */
public class AboutActivity extends BaseActivity {
    private TextView aboutName;
    private TextView aboutVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);

        initTitleBar(getResources().getString(R.string.about_title));

        aboutName = findViewById(R.id.about_name);
        aboutVersion = findViewById(R.id.about_version);
        aboutName.setText(getResources().getString(R.string.app_name));
        // versionName fills the format's placeholder: with a format of "V%s" and versionName
        // "1.2", the text is "V1.2".
        aboutVersion.setText(String.format(getResources().getString(R.string.version_name), getVersionName()));
    }

    /**
     * Looks up this app's own package. If the lookup throws, the empty default remains and the
     * text shows no version number.
     */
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
