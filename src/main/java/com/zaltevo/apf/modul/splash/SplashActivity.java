/*
 * Holds the logo on a main-thread Handler for SPLASH_DELAY. The lock flag in Sp is read only when
 * the delay ends, and then the activity finishes.
 */
package com.zaltevo.apf.modul.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.zaltevo.apf.R;
import com.zaltevo.apf.base.BaseActivity;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.ui.activity.LockActivity;

/**
 * 启动页：显示logo，稍后自行关闭；设置了手势密码时关闭前打开解锁页
 */
public class SplashActivity extends BaseActivity {
    /**
     * In milliseconds, so the splash stays for two seconds.
     */
    private static final long SPLASH_DELAY = 2000;

    private ImageView splashLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content has been
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        splashLogo = findViewById(R.id.splash_logo);
        splashLogo.setImageResource(R.mipmap.logo);

        // Created in onCreate on the main thread, so the runnable runs there. It still fires if
        // the user leaves early, and it reads the flag at that moment, not at start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The lock screen is opened above MainActivity as the splash goes away.
                if (Sp.getInstance().getIsFuture()) {
                    startActivity(new Intent(SplashActivity.this, LockActivity.class));
                }
                finish();
            }
        }, SPLASH_DELAY);
    }
}
