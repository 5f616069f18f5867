/*
 * Taps the entries of the popup menu opened from the main screen's action bar and from the
 * user-centre tab, first signed out and then signed in. Each tap opens the popup, takes the latest
 * PopupWindow, clicks a row of its addmenu_list and reads the started intent or the shown dialog.
 * Signed out, the message entry asks the user to sign in, sign-out only shows a toast, and share
 * opens a sheet whose button passes the invite link to ShareAction. Signed in, the message entry
 * clears the unread count, and a confirmed sign-out restarts MainActivity after the server has
 * dropped the token.
 */
package com.zaltevo.apf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.zaltevo.apf.base.Action;
import com.zaltevo.apf.base.Constant;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.ui.activity.AboutActivity;
import com.zaltevo.apf.ui.activity.LoginActivity;
import com.zaltevo.apf.ui.activity.MainActivity;
import com.zaltevo.apf.ui.activity.MsgActivity;
import com.zaltevo.apf.ui.activity.SetActivity;
import com.zaltevo.apf.ui.fragment.FragmentA1;
import com.zaltevo.apf.ui.fragment.FragmentA5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entries of the first tab's addmenu: 0 #set, 1 #about, 2 #msg, 3 share, 4 #out. */
public class PopupMenuTest extends AppTest {

    @Test
    public void signedOutEntriesFromTheActionBarMenu() {
        MainActivity activity = launch();
        View menu = activity.findViewById(R.id.iv_menu);
        assertEquals(SetActivity.class.getName(), tapAndGetStarted(menu, 0).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), tapAndGetStarted(menu, 1).getComponent().getClassName());

        Dialog prompt = tapAndGetDialog(menu, 2, "未登录，请先登录！");
        // The prompt's right button dismisses the prompt and starts LoginActivity.
        prompt.findViewById(R.id.btn_right).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        tap(menu, 4);
        assertEquals("未登录，请先登录", ShadowToast.getTextOfLatestToast());

        tap(menu, 3);
        Dialog sheet = null;
        // Several dialogs may have been shown by now. The sheet is a showing dialog that has the
        // iv_wei_xin button, and if there are several, the last one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.iv_wei_xin) != null) {
                sheet = d;
            }
        }
        assertNotNull(sheet);
        sheet.findViewById(R.id.iv_wei_xin).performClick();
        // The shared record must hold the title, text and invite link separated by |, up to the
        // fm= parameter, whose value is not checked. The record is also the assertion message, so
        // a failure prints it.
        assertTrue(ShareAction.lastShared(), ShareAction.lastShared()
                .contains("|好友邀请|邀请您一起来看看|" + Constant.BASE_URL + "page/invite?id=1&fm="));
    }

    @Test
    public void signedInMessagesAndSignOutFromTheUserCentreMenu() {
        signIn();
        String oldToken = Sp.getInstance().getToken();
        // Two unread messages are preset, so the message entry has a count to clear.
        Sp.getInstance().setMsgSize("2");
        MainActivity activity = launch();
        activity.findViewById(R.id.rb_05).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof FragmentA5);
        View menu = activity.findViewById(R.id.user_iv_menu);

        // Opening the messages through the entry resets the stored count to "0".
        assertEquals(MsgActivity.class.getName(), tapAndGetStarted(menu, 2).getComponent().getClassName());
        assertEquals("0", Sp.getInstance().getMsgSize());
        // a message row that showed the badge hides it when rebound with no messages
        Sp.getInstance().setMsgSize("2");
        menu.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.addmenu_list);
        // Binding row 2 with no view to reuse shows the red dot for a count of 2. Rebinding the
        // same view after the count becomes 0 must make the dot INVISIBLE.
        View msgRow = rows.getAdapter().getView(2, null, rows);
        assertEquals(View.VISIBLE, msgRow.findViewById(R.id.red_hot).getVisibility());
        Sp.getInstance().setMsgSize("0");
        assertEquals(View.INVISIBLE, rows.getAdapter().getView(2, msgRow, rows).findViewById(R.id.red_hot).getVisibility());
        popup.dismiss();

        // Confirming sign-out clears the user id and token once the server call returns. It then
        // restarts MainActivity in a new, cleared task.
        Dialog confirm = tapAndGetDialog(menu, 4, "确定退出当前账号吗？");
        confirm.findViewById(R.id.btn_right).performClick();
        assertFalse(confirm.isShowing());
        waitFor(() -> Sp.getInstance().getUserId() == null);
        assertNull(Sp.getInstance().getToken());
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // the server dropped the old token
        Sp.getInstance().setToken(oldToken);
        // Putting the old token back, a data request must now get ret 1.
        assertTrue(reply(l -> Action.getInstance().LoadData(null, l)).contains("\"ret\":1"));
    }

    private static MainActivity launch() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof FragmentA1);
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // later checks see only starts that the taps cause.
        while (nextStarted() != null) {
            // drop the splash
        }
        return activity;
    }

    /** Opens the popup from its anchor and taps row position with the row view from the adapter. */
    private static void tap(View anchor, int position) {
        anchor.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.addmenu_list);
        // The click uses a row view built by the adapter and the adapter's item id for the
        // position. Idling the main looper then runs what the click posted.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent tapAndGetStarted(View anchor, int position) {
        tap(anchor, position);
        return nextStarted();
    }

    private static Dialog tapAndGetDialog(View anchor, int position, String title) {
        tap(anchor, position);
        // Returns the showing dialog whose dialog_title reads exactly the given title, and fails
        // the test if none does.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.dialog_title);
            if (d.isShowing() && t != null && title.equals(t.getText().toString())) {
                return d;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    private static Intent nextStarted() {
        // Reads the application's queue of started activities. Each call removes the intent it
        // returns, and it returns null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
