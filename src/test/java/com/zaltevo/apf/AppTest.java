package com.zaltevo.apf;

import android.os.Looper;

import com.zaltevo.apf.base.Constant;
import com.zaltevo.apf.base.Sp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.nio.file.Paths;
import java.util.concurrent.Callable;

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
        Sp.getInstance().setIp(ip);
        Constant.setServerPort(ip);
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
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
