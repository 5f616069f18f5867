package com.zaltevo.apf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.zaltevo.apf.base.BeanUtil;
import com.zaltevo.apf.modul.splash.SplashActivity;
import com.zaltevo.apf.ui.activity.MainActivity;
import com.zaltevo.apf.ui.fragment.FragmentA1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void launchFetchesAppliesAndCachesTheMenu() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        waitFor(() -> BeanUtil.getInstance(activity).getMenu() != null
                && ((RadioButton) activity.findViewById(R.id.rb_05)).getCompoundDrawables()[1] != null);
        assertEquals("我的", ((RadioButton) activity.findViewById(R.id.rb_05)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof FragmentA1);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_net).getVisibility());
    }
}
