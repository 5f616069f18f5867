/*
 * Gives each test class one server with canned replies and points the app at it before every test.
 * signIn and reply call into Action and then block in waitFor, which pumps the paused main looper
 * until a callback arrives or ten seconds pass.
 */
package com.zaltevo.apf;

import android.os.Looper;

import com.zaltevo.apf.base.Action;
import com.zaltevo.apf.base.Constant;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.listener.OnListener;
import com.zaltevo.apf.ui.persion.OnLoginListener;
import com.zaltevo.apf.ui.persion.UserInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: starts the stand-in server from stubs/ on a free port of 127.0.0.1 (or
 * uses the one named by -Dapf.server=host:port/) and points the Sp ip at it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    /**
     * Shared by all tests of a class; null when -Dapf.server names an outside server.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        if (System.getProperty("apf.server") == null) {
            server = StandInServer.start(0, Paths.get("stubs/server/data.json"));
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    @Before
    public void pointAtServer() {
        String ip = server != null ? "127.0.0.1:" + server.port() + "/" : System.getProperty("apf.server");
        // Runs before every test, so each test starts pointed at the server whatever an earlier
        // test stored; Sp and Constant both get the same text.
        Sp.getInstance().setIp(ip);
        Constant.setServerPort(ip);
    }

    /** Signs zhangsan in through Action and stores the user as LoginActivity does. */
    protected static void signIn() {
        // One-element arrays let the anonymous listeners store a result, since captured locals
        // must be effectively final.
        final UserInfo[] user = new UserInfo[1];
        Action.getInstance().login("zhangsan", "123456", null, new OnLoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                user[0] = userInfo;
            }

            // onError does nothing, so a failed login leaves user[0] null and waitFor fails after
            // ten seconds.
            @Override
            public void onError() {
            }
        });
        waitFor(() -> user[0] != null);
        Sp sp = Sp.getInstance();
        sp.setUserId(user[0].getUserid());
        sp.setUserName(user[0].getUsername());
        sp.setUserPhone(user[0].getUsermobile());
        sp.setToken(user[0].getTk());
    }

    /** The server's reply to an Action call. */
    protected static String reply(Consumer<OnListener> call) {
        final String[] text = new String[1];
        call.accept(new OnListener() {
            public void onSuccess(String json) {
                text[0] = json;
            }

            public void onError() {
                // Storing "error" also ends the wait, so a failure returns that text instead of
                // timing out.
                text[0] = "error";
            }
        });
        waitFor(() -> text[0] != null);
        return text[0];
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // In PAUSED mode, work posted to the main thread runs only when the looper is
                // idled. This call delivers such results before the condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
