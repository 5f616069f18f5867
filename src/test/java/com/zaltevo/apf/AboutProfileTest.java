/*
 * Checks the about screen's name and version texts, and the user name and icon the profile screen
 * shows. Robolectric builds the activities and runs them through their lifecycle against the app
 * resources.
 */
package com.zaltevo.apf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.ui.activity.AboutActivity;
import com.zaltevo.apf.ui.activity.ModifyUserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AboutProfileTest extends AppTest {

    /**
     * Throws if the id is missing or the view is not a TextView, which fails the test.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsNameAndVersionAndProfileShowsTheUser() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.app_name), text(about, R.id.about_name));
        assertEquals(about.getString(R.string.version_name, "1.0"), text(about, R.id.about_version));

        // Set before either profile screen is built. The screen started with a name extra must
        // show the extra instead, and the one without it must show the Sp name.
        Sp.getInstance().setUserName("zhangsan");
        Intent named = new Intent(RuntimeEnvironment.getApplication(), ModifyUserInfoActivity.class).putExtra("name", "张三");
        assertEquals("张三", text(Robolectric.buildActivity(ModifyUserInfoActivity.class, named).setup().get(), R.id.user_name));
        ModifyUserInfoActivity profile = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        assertEquals("zhangsan", text(profile, R.id.user_name));
        ImageView icon = profile.findViewById(R.id.user_icon);
        // getCreatedFromResId reports which resource Robolectric loaded the drawable from.
        assertEquals(R.drawable.photo, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
