/*
 * Tests the 3x3 pattern lock. It covers setting a pattern from SetFuturePswActivity, changing or
 * removing it with the old pattern, and unlocking LockActivity. Patterns are drawn as touch
 * sequences on LocusPassWordView. A fresh LocusPassWordView is built only to read the stored
 * pattern, which is the drawn point indexes written as a string, as "0125" for points 0, 1, 2, 5.
 * Sp's future flag tells whether a pattern is on. The rows screen is given the child screen's
 * result through receiveResult, and then it updates its rows.
 */
package com.zaltevo.apf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.ui.activity.CancelFuturePswActivity;
import com.zaltevo.apf.ui.activity.LockActivity;
import com.zaltevo.apf.ui.activity.LoginActivity;
import com.zaltevo.apf.ui.activity.ModifiFuturePswActivity;
import com.zaltevo.apf.ui.activity.SetFuturePswActivity;
import com.zaltevo.apf.ui.activity.SetPasswordActivity;
import com.zaltevo.apf.ui.widget.LocusPassWordView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PatternLockTest extends AppTest {

    /**
     * Asserts that the start targeted the expected screen, builds that screen from the same intent
     * and idles the main looper, so the posted setup work is done before any drawing.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Taps a row and returns the start it caused, with its request code, so the result can later
     * be handed back to the same screen.
     */
    private static IntentForResult tap(Activity a, int row) {
        a.findViewById(row).performClick();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Draws through the given points (0..8, row by row) of the screen's 3x3 grid with one finger. */
    private static void draw(Activity a, int... points) {
        View view = a.findViewById(R.id.mLocusPassWordView);
        // The grid uses cells a third of the view's shorter side and is centred. The assertion
        // stops the test if layout left the view with no size, since every touch would then land
        // at the origin.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        assertTrue(cell > 0);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Each point maps to the centre of its cell: column is point % 3 and row is point / 3.
            // For point 5 in a 300x300 view the cell is 100, so x = 0 + (2 + 0.5) * 100 = 250 and
            // y = 0 + (1 + 0.5) * 100 = 150.
            float x = (view.getWidth() - 3 * cell) / 2 + (points[i] % 3 + 0.5f) * cell;
            float y = (view.getHeight() - 3 * cell) / 2 + (points[i] / 3 + 0.5f) * cell;
            // All events share one down time, and each event's time rises by 1 ms, so the moves
            // stay in order within one gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, x, y, 0));
            if (i == points.length - 1) {
                // Only the last point also gets the ACTION_UP that ends the gesture and submits
                // the drawing.
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** The visibility of SetFuturePswActivity's set row and of its change and remove rows. */
    private static void rows(Activity rows, int set, int others) {
        assertEquals(set, rows.findViewById(R.id.set_my_future).getVisibility());
        assertEquals(others, rows.findViewById(R.id.modif_my_future).getVisibility());
        assertEquals(others, rows.findViewById(R.id.close_my_future).getVisibility());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A new view reads the stored pattern, so isPasswordEmpty and verifyPassword check what was
     * saved, not what a screen holds in memory.
     */
    private static LocusPassWordView kept() {
        return new LocusPassWordView(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void setDrawnTwiceAlikeShowsTheOtherRows() {
        SetFuturePswActivity rows = Robolectric.buildActivity(SetFuturePswActivity.class).setup().get();
        IntentForResult set = tap(rows, R.id.set_my_future);
        SetPasswordActivity screen = open(SetPasswordActivity.class, set.intent);
        // The first drawing is held and a second one is asked for. A different second drawing is
        // refused without storing anything, and the screen stays open.
        draw(screen, 0, 1, 2, 5);
        assertEquals(screen.getString(R.string.input_psd_again), toast());
        draw(screen, 0, 4, 8);
        assertEquals(screen.getString(R.string.two_psd_unlike), toast());
        assertTrue(kept().isPasswordEmpty());
        assertFalse(Sp.getInstance().getIsFuture() || screen.isFinishing());

        // Drawing the first pattern again matches the held one. That stores 0125, sets the future
        // flag and finishes the screen with result 200.
        draw(screen, 0, 1, 2, 5);
        assertTrue(screen.isFinishing());
        assertEquals(200, shadowOf(screen).getResultCode());
        assertTrue(Sp.getInstance().getIsFuture());
        assertTrue(kept().verifyPassword("0125"));
        // Result 200 handed back to the rows screen hides the set row and shows the change and
        // remove rows.
        shadowOf(rows).receiveResult(set.intent, 200, null);
        rows(rows, View.GONE, View.VISIBLE);
    }

    @Test
    public void changeAndRemoveAskForTheOldPattern() {
        // Seeds the stored pattern 0125 and turns the flag on, as if a pattern had already been
        // set.
        kept().resetPassWord("0125");
        Sp.getInstance().setIsFuture(true);
        SetFuturePswActivity rows = Robolectric.buildActivity(SetFuturePswActivity.class).setup().get();
        ModifiFuturePswActivity change = open(ModifiFuturePswActivity.class, tap(rows, R.id.modif_my_future).intent);
        // The wrong old pattern is refused. After the right one is accepted, the new pattern is
        // drawn twice and replaces the old one.
        draw(change, 2, 4, 6);
        assertEquals(change.getString(R.string.toast_no), toast());
        draw(change, 0, 1, 2, 5);
        assertEquals(change.getString(R.string.toast_yes_02), toast());
        draw(change, 2, 4, 6);
        draw(change, 2, 4, 6);
        assertTrue(change.isFinishing());
        assertTrue(kept().verifyPassword("246"));

        IntentForResult remove = tap(rows, R.id.close_my_future);
        CancelFuturePswActivity cancel = open(CancelFuturePswActivity.class, remove.intent);
        // The remove screen now expects 246, so the former pattern 0125 is refused.
        draw(cancel, 0, 1, 2, 5);
        assertEquals(cancel.getString(R.string.toast_no), toast());
        assertFalse(cancel.isFinishing());
        draw(cancel, 2, 4, 6);
        assertTrue(cancel.isFinishing());
        // Removing finishes with result code 1 and clears the flag. Handing that result back shows
        // the set row again and hides the other two rows.
        assertEquals(1, shadowOf(cancel).getResultCode());
        assertFalse(Sp.getInstance().getIsFuture());
        shadowOf(rows).receiveResult(remove.intent, 1, null);
        rows(rows, View.VISIBLE, View.GONE);
    }

    @Test
    public void lockUnlocksOnTheRightPatternAndSignsOutAfterFiveWrong() {
        kept().resetPassWord("0125");
        signIn();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LockActivity.class);
        LockActivity lock = open(LockActivity.class, launch);
        // Four wrong tries leave the lock open for another try. The right pattern then closes it
        // without starting any other screen.
        for (int i = 0; i < 4; i++) {
            draw(lock, 3, 4, 5);
        }
        assertFalse(lock.isFinishing());
        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());

        // A new LockActivity starts counting again. After four wrong tries the toast reports one
        // try left, and the user is still signed in.
        lock = open(LockActivity.class, launch);
        for (int i = 0; i < 4; i++) {
            draw(lock, 3, 4, 5);
        }
        assertEquals(lock.getString(R.string.toast_no_01, 1), toast());
        assertNotNull(Sp.getInstance().getUserId());
        // The fifth wrong try clears the user id, shows the sign-in-again toast and starts
        // LoginActivity.
        draw(lock, 3, 4, 5);
        assertEquals(lock.getString(R.string.toast_re_login), toast());
        assertTrue(lock.isFinishing());
        assertNull(Sp.getInstance().getUserId());
        assertEquals(LoginActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }
}
