/*
 * Tests SetActivity and the screens it opens. Starts are read with
 * getNextStartedActivityForResult. A dialog screen such as HomeHintDialog or MiningCircleDialog is
 * built from the start's intent, a button is tapped, and its result code is passed back to the
 * opener with receiveResult. Covered are sign-in prompts on signed-out rows, login and trade
 * password changes checked on the test server, language switching that restarts MainActivity and
 * clears the cached menu, the server address setting, cache clearing and confirmed sign-out.
 */
package com.zaltevo.apf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ListView;

import com.zaltevo.apf.base.Action;
import com.zaltevo.apf.base.BeanUtil;
import com.zaltevo.apf.base.Constant;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.ui.activity.FeedBackActivity;
import com.zaltevo.apf.ui.activity.HomeHintDialog;
import com.zaltevo.apf.ui.activity.LoginActivity;
import com.zaltevo.apf.ui.activity.MainActivity;
import com.zaltevo.apf.ui.activity.MiningCircleDialog;
import com.zaltevo.apf.ui.activity.ModifyFundPswActivity;
import com.zaltevo.apf.ui.activity.ModifyUserInfoActivity;
import com.zaltevo.apf.ui.activity.SetActivity;
import com.zaltevo.apf.ui.activity.SetFuturePswActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /**
     * Each call builds a new SetActivity that is created, started and resumed, so it starts with
     * no leftover state from earlier taps.
     */
    private static SetActivity settings() {
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    /** The next start (Robolectric lists every start, plain ones with request code -1, here). */
    private static IntentForResult next(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * Returns null when the tap started nothing, which the tests use to prove that a row was
     * refused.
     */
    private static IntentForResult tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return next(a);
    }

    private static String target(IntentForResult r) {
        return r.intent.getComponent().getClassName();
    }

    /** Opens the dialog screen the start names, taps the button and hands its result back. */
    private static void answer(Activity a, IntentForResult r, Class<? extends Activity> type, int button) {
        assertEquals(type.getName(), target(r));
        Activity dialog = Robolectric.buildActivity(type, r.intent).setup().get();
        dialog.findViewById(button).performClick();
        assertTrue(dialog.isFinishing());
        // The opener receives the dialog's own result code, so it reacts just as if the dialog had
        // closed by itself.
        shadowOf(a).receiveResult(r.intent, shadowOf(dialog).getResultCode(), null);
    }

    /**
     * Checks that the row opens ModifyFundPswActivity with the expected cmd extra: setpwd for the
     * login password, setmoneypwd for the trade password. The screen is then built from that same
     * intent.
     */
    private static ModifyFundPswActivity passwordScreen(int row, String cmd) {
        IntentForResult r = tap(settings(), row);
        assertEquals(ModifyFundPswActivity.class.getName(), target(r));
        assertEquals(cmd, r.intent.getStringExtra("cmd"));
        return Robolectric.buildActivity(ModifyFundPswActivity.class, r.intent).setup().get();
    }

    private static IntentForResult submit(Activity screen, String current, String next, String confirm) {
        ((EditText) screen.findViewById(R.id.edit_username)).setText(current);
        ((EditText) screen.findViewById(R.id.edit_psw)).setText(next);
        ((EditText) screen.findViewById(R.id.edit_sure_psw)).setText(confirm);
        // Resetting the toasts lets the wait below tell a new toast from an earlier one.
        ShadowToast.reset();
        screen.findViewById(R.id.modify_btn).performClick();
        final IntentForResult[] done = new IntentForResult[1];
        // Waits until the screen either starts something or shows a toast. The start is kept in
        // done[0] because the lambda can only write to an array slot. A refused submit therefore
        // returns null.
        waitFor(() -> (done[0] = next(screen)) != null || ShadowToast.shownToastCount() > 0);
        return done[0];
    }

    @Test
    public void signedOutRowsAskToSignInFirst() {
        SetActivity set = settings();
        // Signed out, each of these rows starts HomeHintDialog with the sign-in hint, and its
        // right button leads to LoginActivity.
        for (int row : new int[]{R.id.ll_my_login_psw, R.id.ll_my_money_psw, R.id.sign_psw, R.id.about_us, R.id.feed_back}) {
            IntentForResult asked = tap(set, row);
            assertEquals(set.getString(R.string.alert_dialog_title01), asked.intent.getStringExtra("hintCon"));
            answer(set, asked, HomeHintDialog.class, R.id.btn_right);
            assertEquals(LoginActivity.class.getName(), target(next(set)));
        }
        // Signing out while signed out starts nothing and only shows a toast.
        assertNull(tap(set, R.id.out_login));
        assertEquals(set.getString(R.string.current_un_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginPasswordChangeIsKeptAndAsksToSignInAgain() {
        signIn();
        String token = Sp.getInstance().getToken();
        ModifyFundPswActivity screen = passwordScreen(R.id.ll_my_login_psw, "setpwd");
        IntentForResult done = submit(screen, "123456", "abc999", "abc999");
        assertEquals("修改成功，需要重新登录", done.intent.getStringExtra("hintCon"));
        // The success hint is started for result with request code 2. Its left button sends the
        // screen to LoginActivity, finishes it and clears the user id.
        assertEquals(2, done.requestCode);
        answer(screen, done, MiningCircleDialog.class, R.id.btn_left);
        assertEquals(LoginActivity.class.getName(), target(next(screen)));
        assertTrue(screen.isFinishing());
        assertNull(Sp.getInstance().getUserId());
        // the server kept it: abc999 is now the old password (and 123456 goes back)
        Sp.getInstance().setToken(token);
        // The call sends setpwd with fields pwd_old and pwd_new, old abc999 and new 123456. ret 0
        // shows the server holds abc999 as the password.
        String back = reply(l -> Action.getInstance().submitPsw(null, "setpwd", "pwd_old", "pwd_new", "abc999", "123456", l));
        assertTrue(back, back.contains("\"ret\":0"));
    }

    @Test
    public void signedInRowsAndTradePasswordWithItsRules() {
        signIn();
        SetActivity set = settings();
        // Signed in, these rows open their screens directly, with no sign-in hint.
        assertEquals(SetFuturePswActivity.class.getName(), target(tap(set, R.id.sign_psw)));
        assertEquals(ModifyUserInfoActivity.class.getName(), target(tap(set, R.id.about_us)));
        assertEquals(FeedBackActivity.class.getName(), target(tap(set, R.id.feed_back)));

        ModifyFundPswActivity screen = passwordScreen(R.id.ll_my_money_psw, "setmoneypwd");
        // A new password that differs from its confirmation is refused on the screen. A toast is
        // shown and the confirm field is emptied, with no server call.
        assertNull(submit(screen, "654321", "111111", "222222"));
        assertEquals(screen.getString(R.string.two_psd_input_unlike), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.edit_sure_psw)).getText().toString());
        // A wrong current password reaches the server, and the screen shows the server's error
        // text as a toast.
        assertNull(submit(screen, "000000", "111111", "111111"));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The right current password, 654321, succeeds. The hint differs from the login password
        // case, and the user stays signed in.
        IntentForResult done = submit(screen, "654321", "111111", "111111");
        assertEquals("修改成功", done.intent.getStringExtra("hintCon"));
        answer(screen, done, MiningCircleDialog.class, R.id.btn_left);
        assertTrue(screen.isFinishing());
        assertEquals("zhangsan", Sp.getInstance().getUserName());
    }

    /** Picks a language in the Settings dialog and saves; returns the restart. */
    private static IntentForResult chooseLanguage(int index) {
        SetActivity set = settings();
        set.findViewById(R.id.multi_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // The language list is a single-choice AlertDialog. Tapping the item at the given index
        // and then the positive button applies it, and idling the looper runs the posted restart
        // before the screen is checked.
        list.performItemClick(list.getChildAt(index), index, index);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(set.isFinishing());
        return next(set);
    }

    @Test
    public void languageChoiceRestartsTheAppInIt() {
        // the tests' device is an English one: Chinese first, then English
        assertEquals(MainActivity.class.getName(), target(chooseLanguage(0)));
        // After the choice at index 0, strings resolve in Chinese.
        assertEquals("设置", RuntimeEnvironment.getApplication().getString(R.string.setting));
        // A cached menu and a non-zero menu time are planted so the switch back to English can be
        // seen clearing both: getMenu returns null and the time becomes "0".
        BeanUtil.getInstance(RuntimeEnvironment.getApplication()).saveMenu(new ArrayList<>());
        Sp.getInstance().setMenuTime("1717000000");
        Intent main = chooseLanguage(1).intent;
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The restart targets MainActivity in a new, cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertNull(BeanUtil.getInstance(RuntimeEnvironment.getApplication()).getMenu());
        assertEquals("0", Sp.getInstance().getMenuTime());
        assertEquals("Settings", RuntimeEnvironment.getApplication().getString(R.string.setting));
    }

    private static void typeServer(SetActivity set, String ip) {
        // The address is typed into the dialog's logo field and confirmed with the right button.
        set.findViewById(R.id.set_ip).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.logo)).setText(ip);
        dialog.findViewById(R.id.btn_right).performClick();
    }

    @Test
    public void serverAddressRefusesEmptyAndKeepsANewOne() {
        SetActivity set = settings();
        String ip = Sp.getInstance().getIp();
        // An empty address shows a toast, keeps the stored address and starts nothing.
        typeServer(set, "");
        assertEquals(set.getString(R.string.server_ip_no_null), ShadowToast.getTextOfLatestToast());
        assertEquals(ip, Sp.getInstance().getIp());
        assertNull(next(set));

        String other = ip.replace("127.0.0.1", "localhost");
        Sp.getInstance().setMenuTime("1717000000");
        typeServer(set, other);
        assertEquals(other, Sp.getInstance().getIp());
        assertEquals("http://" + other, Constant.BASE_URL);
        assertEquals("0", Sp.getInstance().getMenuTime());
        assertEquals(LoginActivity.class.getName(), target(next(set)));
    }

    @Test
    public void clearCacheRemovesFilesAndCookies() {
        SetActivity set = settings();
        // Saving a menu puts a file under filesDir, and a cookie is set for a server page.
        // Confirming the clear must leave filesDir empty and the cookie gone.
        BeanUtil.getInstance(set).saveMenu(new ArrayList<>());
        String page = Constant.BASE_URL + "page/home";
        CookieManager.getInstance().setCookie(page, "tk=1");
        set.findViewById(R.id.clean_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals(0, set.getFilesDir().list().length);
        assertNull(CookieManager.getInstance().getCookie(page));
    }

    @Test
    public void signOutConfirmedLogsOutOnTheServer() {
        signIn();
        String token = Sp.getInstance().getToken();
        SetActivity set = settings();
        IntentForResult asked = tap(set, R.id.out_login);
        // The sign-out start carries outlogin 3. Confirming in HomeHintDialog logs out on the
        // server before MainActivity is started, so the test waits for that start.
        assertEquals(3, asked.intent.getIntExtra("outlogin", 0));
        answer(set, asked, HomeHintDialog.class, R.id.btn_right);
        final IntentForResult[] main = new IntentForResult[1];
        waitFor(() -> (main[0] = next(set)) != null);
        assertEquals(MainActivity.class.getName(), target(main[0]));
        assertNull(Sp.getInstance().getUserId());
        Sp.getInstance().setToken(token);
        // With the old token put back, a data request must now be refused with ret 1.
        assertTrue(reply(l -> Action.getInstance().LoadData(null, l)).contains("\"ret\":1"));
    }
}
