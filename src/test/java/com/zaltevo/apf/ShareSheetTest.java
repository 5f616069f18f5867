package com.zaltevo.apf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.zaltevo.apf.base.Constant;
import com.zaltevo.apf.MyUtils.ShareUtils;
import com.zaltevo.apf.ui.activity.AboutActivity;

import org.junit.Test;

import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareSheetTest extends AppTest {
    private static final String URL = "http://share.example/p?id=1";

    /** Opens the share sheet from a screen and taps one of its buttons. */
    private static Activity shareAndPick(int button, String image) {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShareUtils.getInstance(activity.getApplicationContext(), activity).customShare("T", image, URL, "C");
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(button).performClick();
        assertFalse(sheet.isShowing());
        return activity;
    }

    @Test
    public void platformsShareThroughTheSdk() {
        int[] buttons = {R.id.iv_wei_xin, R.id.iv_wei_circle, R.id.iv_qq, R.id.iv_zon, R.id.iv_wei_bo};
        String[] platforms = {"WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "SINA"};
        for (int i = 0; i < buttons.length; i++) {
            shareAndPick(buttons[i], null);
            assertEquals(platforms[i] + "|T|C|" + URL, ShareAction.lastShared());
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theImageIsSharedByItsAddressOnlyWhenTheServerHasIt() {
        String icon = Constant.BASE_URL + "icon/share.png";
        shareAndPick(R.id.iv_qq, icon);
        assertTrue(lastLog(), lastLog().endsWith("image=" + icon));
        shareAndPick(R.id.iv_qq, Constant.BASE_URL + "none.png");
        assertTrue(lastLog(), lastLog().contains("image=bitmap"));
    }

    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void moreOpensTheSystemChooser() {
        Intent chooser = shadowOf(shareAndPick(R.id.iv_more, null)).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("C" + URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
