package com.zaltevo.apf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import com.zaltevo.apf.base.Constant;
import com.zaltevo.apf.ui.activity.MainActivity;
import com.zaltevo.apf.ui.fragment.FragmentA1;
import com.zaltevo.apf.ui.fragment.FragmentA2;
import com.zaltevo.apf.ui.fragment.FragmentA3;
import com.zaltevo.apf.ui.fragment.FragmentA4;
import com.zaltevo.apf.ui.fragment.FragmentA5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends AppTest {
    private static final int[] TABS = {R.id.rb_01, R.id.rb_02, R.id.rb_03, R.id.rb_04, R.id.rb_05};
    private static final Class<?>[] PAGES = {FragmentA1.class, FragmentA2.class, FragmentA3.class, FragmentA4.class, FragmentA5.class};
    private static final String[] ACTS = {"page/home?tab=1", "page/market?tab=2", "page/news?tab=3", "page/circle?tab=4"};

    @Test
    public void tabsShowTheirPagesAndKeepTheirFragments() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof FragmentA1);
        shadowOf(activity).getNextStartedActivity(); // the splash
        List<Fragment> shown = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Fragment page = select(activity, i);
            shown.add(page);
            assertEquals(i == 4 ? View.GONE : View.VISIBLE, activity.findViewById(R.id.action_bar).getVisibility());
            if (i == 4) {
                break;
            }
            String url = Constant.BASE_URL + ACTS[i] + "&uap=android";
            WebView web = page.getView().findViewById(R.id.web_view);
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            // pull-to-refresh reloads the tab's page after the user moved on
            web.loadUrl(Constant.BASE_URL + "page/other?x=1");
            SwipeRefreshLayout swipe = page.getView().findViewById(R.id.swipe_refresh);
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            // a download opens its own address in an external viewer
            String file = Constant.BASE_URL + "download/app.apk";
            shadowOf(web).getDownloadListener().onDownloadStart(file, "", "", "application/octet-stream", 1);
            assertEquals(Uri.parse(file), shadowOf(activity).getNextStartedActivity().getData());
        }
        for (int i = 4; i >= 0; i--) {
            assertSame(shown.get(i), select(activity, i));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_bar).getVisibility());
    }

    @Test
    public void aRecreatedActivityShowsOneFirstTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.fl) instanceof FragmentA1);
        final MainActivity activity = controller.recreate().get();
        waitFor(() -> ReflectionHelpers.getField(activity, "fragmentA1") != null);
        shadowOf(Looper.getMainLooper()).idle();
        select(activity, 0);
    }

    /** Taps tab i and returns its fragment, checking it is the only one of its class and the only tab shown. */
    private static Fragment select(MainActivity activity, int i) {
        activity.findViewById(TABS[i]).performClick();
        waitFor(() -> find(activity, PAGES[i]) != null);
        for (int k = 0; k < 5; k++) {
            Fragment f = find(activity, PAGES[k]);
            assertTrue(f == null || f.isHidden() == (k != i));
        }
        return find(activity, PAGES[i]);
    }

    private static Fragment find(MainActivity activity, Class<?> type) {
        Fragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                assertTrue(found == null);
                found = f;
            }
        }
        return found;
    }
}

