/*
 * Exercises the sign-in screen against the test server. An empty name and then an empty password
 * each show a prompt toast. A wrong password shows the server's error and keeps the screen open.
 * The forgot-password and register links open WebViewActivity on server pages. A correct sign-in
 * stores the user, password, remember flag and token in Sp and writes the user's messages to the
 * file Sp names. The second test seeds that file and the message time first, to check how a later
 * sign-in merges messages.
 */
package com.zaltevo.apf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zaltevo.apf.base.BeanUtil;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.model.MsgBean;
import com.zaltevo.apf.ui.activity.LoginActivity;
import com.zaltevo.apf.ui.activity.MainActivity;
import com.zaltevo.apf.ui.activity.WebViewActivity;
import com.zaltevo.apf.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    @Test
    public void signInRefusesEmptyAndWrongInputStoresTheUserAndOpensTheMenuPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is launched and awaited until BeanUtil holds a menu, so the sign-in screen
        // opens with that state in place.
        waitFor(() -> BeanUtil.getInstance(main).getMenu() != null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.input_user_name), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_username)).setText("zhangsan");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.input_user_psd), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_psw)).setText("wrong");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "账号或者密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        String base = server.baseUrl();
        activity.findViewById(R.id.tv_find_psw).performClick();
        // Both links must carry the same from=app&uap=android query on the base address the test
        // server reports.
        assertWebPage(shadowOf(activity).getNextStartedActivity(), base + "page/getpwd?from=app&uap=android");
        activity.findViewById(R.id.tv_register).performClick();
        assertWebPage(shadowOf(activity).getNextStartedActivity(), base + "page/register?from=app&uap=android");

        ((EditText) activity.findViewById(R.id.edit_psw)).setText("123456");
        ((CheckBox) activity.findViewById(R.id.cb_remember_psw)).setChecked(true);
        activity.findViewById(R.id.btn_submit).performClick();
        // The wait needs both the screen finishing and a non-empty message file, so the checks
        // below never see a sign-in that is only half done.
        waitFor(() -> activity.isFinishing() && !FileUtils.readMsgList(Sp.getInstance().getMsgPath()).isEmpty());
        // 13 is the result code the screen hands back on a successful sign-in.
        assertEquals(13, shadowOf(activity).getResultCode());
        Sp sp = Sp.getInstance();
        assertEquals("1001", sp.getUserId());
        assertEquals("zhangsan", sp.getUserName());
        assertEquals("123456", sp.getUserPassword());
        assertTrue(sp.getIsRememberLogin());
        // The token is issued by the server, so only its length of 32 is checked.
        assertEquals(32, sp.getToken().length());
        List<MsgBean> kept = FileUtils.readMsgList(sp.getMsgPath());
        // The server sends three messages for this user, and each is stored unread, with status
        // "0".
        assertEquals(3, kept.size());
        for (MsgBean m : kept) {
            assertEquals("0", m.getStaus());
        }
    }

    /** Kept messages from an earlier sign-in (the oldest, read) stay behind the newer ones. */
    @Test
    public void secondSignInAddsOnlyNewerMessagesInFrontAndKeepsReadState() {
        // Points the message file at user 1001's and seeds it with one read message (status "1").
        // The message time is set to that message's time in seconds: 1717200000 against
        // 1717200000000 ms. The next sign-in should then add only newer messages.
        Sp.getInstance().setMsgFile("1001");
        MsgBean old = new MsgBean();
        old.setTitle("系统通知");
        old.setTime("1717200000000");
        old.setStaus("1");
        FileUtils.writeMsgList(Sp.getInstance().getMsgPath(), Collections.singletonList(old));
        Sp.getInstance().setMsgTime("1717200000");

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_username)).setText("zhangsan");
        ((EditText) activity.findViewById(R.id.edit_psw)).setText("123456");
        activity.findViewById(R.id.btn_submit).performClick();
        // The wait keys on the stored message time, which changes once the sign-in has merged the
        // new messages.
        waitFor(() -> !"1717200000".equals(Sp.getInstance().getMsgTime()));

        List<String> seen = new ArrayList<>();
        for (MsgBean m : FileUtils.readMsgList(Sp.getInstance().getMsgPath())) {
            seen.add(m.getTitle() + " " + m.getStaus());
        }
        // The newer server messages come first, unread. The seeded message stays last with its
        // read status "1". The message time moves on to the newest message, 1717372800.
        assertEquals("[活动消息 0, 收益到账 0, 系统通知 1]", seen.toString());
        assertEquals("1717372800", Sp.getInstance().getMsgTime());
        // The remember box was never checked in this test, so the flag stays false.
        assertFalse(Sp.getInstance().getIsRememberLogin());
    }

    /**
     * Checks that the intent targets WebViewActivity and carries the page address in its url
     * extra.
     */
    private static void assertWebPage(Intent intent, String url) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }
}
