package com.zaltevo.apf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.ui.activity.LoginActivity;
import com.zaltevo.apf.ui.activity.MainActivity;
import com.zaltevo.apf.ui.activity.ModifyUserInfoActivity;
import com.zaltevo.apf.ui.activity.MsgActivity;
import com.zaltevo.apf.ui.activity.WebViewActivity;
import com.zaltevo.apf.ui.fragment.FragmentA5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterTest extends AppTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Launches MainActivity and opens tab 5; returns the user centre's view. */
    private View openUserCentre() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.rb_05).isClickable()
                && ((TextView) activity.findViewById(R.id.rb_05)).getText().toString().equals("我的"));
        activity.findViewById(R.id.rb_05).performClick();
        waitFor(() -> fragment() != null && fragment().getView() != null);
        shadowOf(activity).getNextStartedActivity(); // the splash
        return fragment().getView();
    }

    private Fragment fragment() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentA5) {
                return f;
            }
        }
        return null;
    }

    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void userCentreShowsTheAccountGridsAndOpensItsPages() {
        View v = openUserCentre();
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_no_login_root).getVisibility());
        v.findViewById(R.id.btn_submit).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        v.findViewById(R.id.user_iv_msg).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("未登录，请先登录", ((TextView) prompt.findViewById(R.id.dialog_title)).getText().toString());
        prompt.findViewById(R.id.btn_right).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());

        signIn();
        controller.pause().resume();
        TextView allMoney = v.findViewById(R.id.all_money);
        waitFor(() -> allMoney.getText().toString().equals("12345.68"));
        assertEquals(View.GONE, v.findViewById(R.id.rl_no_login_root).getVisibility());
        assertEquals("2345.50", ((TextView) v.findViewById(R.id.usable_money)).getText().toString());
        assertEquals("456.78", ((TextView) v.findViewById(R.id.tv_earnings_all_value)).getText().toString());
        assertEquals("12.34", ((TextView) v.findViewById(R.id.tv_earnings_yesterday_value)).getText().toString());
        assertEquals("zhangsan", ((TextView) v.findViewById(R.id.user_name)).getText().toString());

        assertEquals(3, ((GridView) v.findViewById(R.id.no_sv_gv_one)).getAdapter().getCount());
        assertEquals("我的资产", ((TextView) v.findViewById(R.id.tv_two)).getText().toString());
        GridView assets = v.findViewById(R.id.no_sv_gv_two);
        // a label with no colours takes the default ones
        assertEquals("荐", ((TextView) assets.getChildAt(1).findViewById(R.id.tv_sign)).getText().toString());
        assets.performItemClick(assets.getChildAt(1), 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "page/detail?id=5&uap=android", page.getStringExtra("url"));
        GridView more = v.findViewById(R.id.no_sv_gv_three);
        more.performItemClick(more.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_wei_xin).performClick();
        assertTrue(ShareAction.lastShared().endsWith(
                activity.getString(R.string.share_url_prdlist) + "&fm=13800000001&nm=zhangsan"));

        View title = v.findViewById(R.id.user_home_title);
        View header = v.findViewById(R.id.user_layout_top);
        v.findViewById(R.id.sv_login).scrollTo(0, header.getHeight() / 2);
        int half = ((ColorDrawable) title.getBackground()).getAlpha();
        assertTrue(half > 0 && half < 255);
        v.findViewById(R.id.sv_login).scrollTo(0, 0);
        assertEquals(0, ((ColorDrawable) title.getBackground()).getAlpha());

        Sp.getInstance().setMsgSize("3");
        v.findViewById(R.id.user_iv_msg).performClick();
        assertEquals(MsgActivity.class.getName(), nextStarted());
        assertEquals("0", Sp.getInstance().getMsgSize());
        v.findViewById(R.id.user_info).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(server.baseUrl() + "icon/user_zhangsan.png", profile.getStringExtra("userimg"));
    }

    /** A token the server does not know brings the sign-in overlay back with the server's message. */
    @Test
    public void unknownTokenShowsTheOverlayAndTheServersMessage() {
        Sp.getInstance().setUserId("1001");
        Sp.getInstance().setToken("bad");
        View v = openUserCentre();
        waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_no_login_root).getVisibility());
    }
}
