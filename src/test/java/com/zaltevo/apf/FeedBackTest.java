/*
 * Drives the feedback screen after signing in. A tap with an empty input must only show the
 * input-prompt toast and keep the screen open. A tap after typing text must close the screen, show
 * the thanks toast and leave that exact text as the last entry in the server's feedback list.
 */
package com.zaltevo.apf;

import android.widget.EditText;

import com.zaltevo.apf.ui.activity.FeedBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FeedBackTest extends AppTest {

    @Test
    public void feedbackRefusesEmptyTextAndSendsTheText() {
        signIn();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.feedback).performClick();
        assertEquals(activity.getString(R.string.toast_input_idea), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.input_suggest)).setText("希望增加夜间模式");
        activity.findViewById(R.id.feedback).performClick();
        // Sending is asynchronous, so the test waits for the screen to finish before it checks the
        // thanks toast and the server's list.
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.toast_thanks_idea), ShadowToast.getTextOfLatestToast());
        List<String> kept = server.feedback();
        assertEquals("希望增加夜间模式", kept.get(kept.size() - 1));
    }
}
