/*
 * Signs in through LoginActivity so that the server's three messages reach the message file. It
 * then opens MsgActivity and checks that the messages are listed in file order, each with a
 * visible unread badge. Tapping the second row must hide only that row's badge and store status
 * "1" for that message, while the first message stays "0". Last, the adapter rebinds an unread
 * message into the read row's view, and the title must be back to the dark colour.
 */
package com.zaltevo.apf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.ui.activity.LoginActivity;
import com.zaltevo.apf.ui.activity.MsgActivity;
import com.zaltevo.apf.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MsgActivityTest extends AppTest {

    @Test
    public void messagesFromSignInAreListedBadgedAndATapMarksOneRead() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.edit_psw)).setText("123456");
        login.findViewById(R.id.btn_submit).performClick();
        // The messages arrive after the sign-in reply, so the test waits until the file holds all
        // three before opening the list.
        waitFor(() -> FileUtils.readMsgList(Sp.getInstance().getMsgPath()).size() == 3);

        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.msg_list);
        assertEquals(3, list.getChildCount());
        String[] titles = {"活动消息", "收益到账", "系统通知"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.msg_title)).getText().toString());
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.badgeView).getVisibility());
        }

        list.performItemClick(list.getChildAt(1), 1, 1);
        // The item click's work is posted to the main looper; idling the looper runs it before the
        // checks.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.badgeView).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.badgeView).getVisibility());
        // List position 1 and file index 1 are the same message, because the list keeps file
        // order.
        assertEquals("1", FileUtils.readMsgList(Sp.getInstance().getMsgPath()).get(1).getStaus());
        assertEquals("0", FileUtils.readMsgList(Sp.getInstance().getMsgPath()).get(0).getStaus());
        // a read row reused for an unread message loses its grey
        View reused = list.getAdapter().getView(0, list.getChildAt(1), list);
        assertEquals(activity.getResources().getColor(R.color.text_dark),
                ((TextView) reused.findViewById(R.id.msg_title)).getCurrentTextColor());
    }
}
