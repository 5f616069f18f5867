/*
 * Covers MainActivity's start-up. It starts SplashActivity, fetches the tab menu from the test
 * server, caches it through BeanUtil with its time in Sp, labels the bottom tabs and shows
 * FragmentA1 in the fl container. When there is no network, or the menu request fails, it shows
 * the rl_no_net layer, and a tap on that layer checks again. A remembered login makes it renew the
 * token; the last test confirms this with a server call that uses the new token.
 */
package com.zaltevo.apf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RadioButton;

import com.zaltevo.apf.base.Action;
import com.zaltevo.apf.base.BeanUtil;
import com.zaltevo.apf.base.Constant;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.model.MenuInfo;
import com.zaltevo.apf.modul.splash.SplashActivity;
import com.zaltevo.apf.ui.activity.MainActivity;
import com.zaltevo.apf.ui.fragment.FragmentA1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void launchFetchesAppliesAndCachesTheMenu() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The wait also needs the fifth tab's top compound drawable to be set, so the checks below
        // run only once the menu icons are on the tabs.
        waitFor(() -> BeanUtil.getInstance(activity).getMenu() != null
                && ((RadioButton) activity.findViewById(R.id.rb_05)).getCompoundDrawables()[1] != null);
        assertEquals("我的", ((RadioButton) activity.findViewById(R.id.rb_05)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof FragmentA1);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_net).getVisibility());
    }

    @Test
    public void unchangedMenuAppliesTheCachedOne() {
        final MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> first.getSupportFragmentManager().findFragmentById(R.id.fl) != null);
        // The first launch stores the menu time the server reports.
        assertEquals("1717000000", Sp.getInstance().getMenuTime());
        // mark the cache so that only the cached copy can show this title
        List<MenuInfo> cache = BeanUtil.getInstance(first).getMenu();
        // The cached copy's second tab title is rewritten through reflection and saved back. If
        // the second launch shows that title, it took the cached menu rather than building the
        // tabs from a fresh server copy.
        ReflectionHelpers.setField(cache.get(0).getTabmenu().get(1), "title", "缓存行情");
        BeanUtil.getInstance(first).saveMenu(cache);

        final MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> second.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof FragmentA1);
        assertEquals("缓存行情", ((RadioButton) second.findViewById(R.id.rb_02)).getText().toString());
        // The stored time stays 1717000000, because the menu did not change.
        assertEquals("1717000000", Sp.getInstance().getMenuTime());
    }

    @Test
    public void noNetworkShowsTheLayerAndATapChecksAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the activity treats the device as offline at launch.
        shadowOf(cm).setActiveNetworkInfo(null);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View noNet = activity.findViewById(R.id.rl_no_net);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        // A tap while still offline leaves the layer visible.
        noNet.performClick();
        assertEquals(View.VISIBLE, noNet.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once a connected Wi-Fi network is reported, the tap hides the layer and the menu loads,
        // showing the server's second tab title.
        noNet.performClick();
        assertEquals(View.GONE, noNet.getVisibility());
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof FragmentA1);
        assertEquals("行情", ((RadioButton) activity.findViewById(R.id.rb_02)).getText().toString());
    }

    @Test
    public void failedMenuRequestShowsTheLayerAndATapTriesAgain() {
        // The menu request then fails, so the layer must appear even though the network is
        // reported as connected.
        Constant.setServerPort("127.0.0.1:1/"); // nothing answers there
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View noNet = activity.findViewById(R.id.rl_no_net);
        waitFor(() -> noNet.getVisibility() == View.VISIBLE);
        // Restoring the server address before the tap lets the retry succeed.
        pointAtServer();
        noNet.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof FragmentA1);
        assertEquals(View.GONE, noNet.getVisibility());
    }

    @Test
    public void rememberedLoginRenewsTheToken() throws Exception {
        Sp sp = Sp.getInstance();
        // Seeds a remembered login whose token is stale.
        sp.setIsRememberLogin(true);
        sp.setUserId("1001");
        sp.setUserName("zhangsan");
        sp.setUserPassword("123456");
        sp.setToken("old-token");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Launching alone must replace the token; the test waits until the stored token differs
        // from the seeded one.
        waitFor(() -> !"old-token".equals(Sp.getInstance().getToken()));
        // A plain data request sent with the renewed token must get ret 0, which shows the server
        // accepted the new token.
        String reply = reply(l -> Action.getInstance().LoadData(null, l));
        assertTrue(reply, reply.contains("\"ret\":0"));
    }
}
