package com.zaltevo.apf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.zaltevo.apf.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Paths;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VersionCheckTest extends AppTest {
    private static File apk() {
        return new File(Environment.getExternalStorageDirectory() + "/download/app.apk");
    }

    @Test
    public void newerVersionIsDownloadedButAForeignPackageIsNotInstalled() {
        ProgressDialog progress = acceptUpdate(() -> { });
        assertEquals(StandInServer.APK_SIZE, progress.getMax());
        assertEquals(StandInServer.APK_SIZE, progress.getProgress());
        assertEquals(StandInServer.APK_SIZE, apk().length());
        assertNull(installIntent());
    }

    @Test
    public void aFailedDownloadClosesTheProgressDialog() {
        try {
            acceptUpdate(() -> server.stop());
        } finally {
            server = StandInServer.start(0, Paths.get("stubs/server/data.json"));
        }
        assertNull(installIntent());
    }

    @Test
    public void onlyAPackageSignedLikeTheAppIsHandedToTheInstaller() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).signatures = new Signature[]{new Signature("0a0b")};
        archive(pkg, "0c0d");
        acceptUpdate(() -> { });
        assertNull(installIntent());

        archive(pkg, "0a0b");
        acceptUpdate(() -> { });
        Intent install = installIntent();
        assertNotNull(install);
        assertEquals(Uri.fromFile(apk()), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    private static void archive(String pkg, String signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[]{new Signature(signature)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk().getPath(), info);
    }

    /** Launches, accepts the offered update and waits until the download's progress dialog closes. */
    private static ProgressDialog acceptUpdate(Runnable beforeAccepting) {
        Robolectric.buildActivity(MainActivity.class).setup();
        final Dialog[] offer = new Dialog[1];
        waitFor(() -> (offer[0] = offer()) != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_title, "1.0", "2.0"),
                ((TextView) offer[0].findViewById(R.id.dialog_title)).getText().toString());
        beforeAccepting.run();
        offer[0].findViewById(R.id.btn_right).performClick();
        assertFalse(offer[0].isShowing());
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download),
                shadowOf(progress).getTitle().toString());
        return progress;
    }

    private static Dialog offer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.dialog_title);
            if (d.isShowing() && title != null && title.getText().toString().contains("2.0")) {
                return d;
            }
        }
        return null;
    }

    private static Intent installIntent() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) {
                return started;
            }
        }
        return null;
    }
}
