/*
 * Checks a remote service for a newer build and, if there is one, walks the user through
 * downloading and installing it. The flow is init, then checkVersion, then showUpdateDialog, then
 * downloadApk, then installApk. Each step starts the next one from a callback or a button click,
 * so it only moves forward when the previous one succeeds. The single instance holds no per-check
 * state; context, tag and URL travel as parameters. The downloaded file is shared by name between
 * the download and install steps. It is handed to the system installer only after its package name
 * and signatures match the running app.
 */
package com.zaltevo.apf.MyUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.lzy.okgo.convert.FileConvert;
import com.zaltevo.apf.MyWidget.CheckNewVersionDialog;
import com.zaltevo.apf.R;
import com.zaltevo.apf.base.Action;
import com.zaltevo.apf.listener.OnDownloadListener;
import com.zaltevo.apf.listener.OnListener;
import com.zaltevo.apf.model.NewVersionBean;
import com.zaltevo.apf.utils.json.Convert;

import java.io.File;
import java.util.Arrays;

/**
 * 检测新版本是否更新
 */
public class CheckNewVersion {
    /**
     * Created lazily under the class lock and reused by every later init call.
     */
    private static CheckNewVersion instance;
    private static final String apkFileName = "app.apk";

    /**
     * The lock covers only creation; each call still starts its own version check, so two calls
     * can show two dialogs.
     */
    public static void init(final Context context, final String tag) {
        synchronized (CheckNewVersion.class) {
            if (instance == null) {
                instance = new CheckNewVersion();
            }
        }
        instance.checkVersion(tag, context);
    }

    /**
     * tag is passed unchanged to both the version request and the later download request. onError
     * ignores failures, so nothing is shown when the request fails.
     */
    private void checkVersion(final String tag, final Context context) {
        Action.getInstance().getNewVersion(tag, new OnListener() {
            @Override
            public void onSuccess(String data) {
                NewVersionBean newVersionBean = Convert.fromJson(data, NewVersionBean.class);
                //检测版本更新
                String[] localVersion = getLocalVersion(context);
                // Entry 0 holds versionCode as text; it is converted back to int so it can be
                // compared numerically with the server's vcode.
                int localVersionCode = Integer.parseInt(localVersion[0]);
                String localVersionName = localVersion[1];
                // A dialog appears only for a strictly higher code: server 12 against local 10
                // prompts, while 10 against 10 or 9 against 10 does nothing.
                if (newVersionBean.getVcode() > localVersionCode) {
                    showUpdateDialog(context, newVersionBean.getVer(), localVersionName, newVersionBean.getUrl(), tag);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    //获取本地版本号和版本名
    private String[] getLocalVersion(Context context) {
        // Index 0 is versionCode as a string and index 1 is versionName. Both stay null if the
        // package lookup throws.
        String[] result = new String[2];
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            result[0] = String.valueOf(packageInfo.versionCode);
            result[1] = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    //弹出提示框，询问用户是否下载更新
    private void showUpdateDialog(final Context context, String newVersion, String localVersionName, final String url, final String tag) {
        final CheckNewVersionDialog dialog = new CheckNewVersionDialog(context);
        final ProgressDialog progressDialog = dialog.getProgressDialog();
        // The update_title format string receives the local version name first and the new one
        // second.
        dialog.setTitle(String.format(context.getResources().getString(R.string.update_title), localVersionName, newVersion));
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //下载apk
                progressDialog.setTitle(context.getResources().getString(R.string.download));
                progressDialog.setMessage(context.getResources().getString(R.string.wait));
                downloadApk(context, url, tag, progressDialog);
                // The choice dialog closes right away; the progress dialog shown by downloadApk
                // stays up until a report with progress 1.0 arrives or the download fails.
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    //下载apk
    private void downloadApk(final Context context, String url, String tag, final ProgressDialog progressDialog) {
        // Shown before the request starts, so it covers the whole download until the completion or
        // error callback dismisses it.
        progressDialog.show();
        Action.getInstance().downApp(url, apkFileName, tag, new OnDownloadListener() {
            @Override
            public void onSuccess(long finished, long length, float process, long speed) {
                // Called on every progress report; max and progress use byte counts. For example,
                // 5,000,000 of 10,000,000 bytes draws the bar half full.
                progressDialog.setMax((int) length);
                progressDialog.setProgress((int) finished);

                // Install runs only when a report carries exactly 1.0, so a download that finishes
                // without such a report never installs.
                if (process == 1.0f) {
                    installApk(context);
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onError() {
                progressDialog.dismiss();
            }
        });
    }

    //安装apk
    private void installApk(Context context) {
        // Built from the same apkFileName handed to downApp, under the library's download target
        // folder on external storage.
        File apk = new File(Environment.getExternalStorageDirectory() + FileConvert.DM_TARGET_FOLDER, apkFileName);
        // If the check fails, the method returns silently; the caller then dismisses the progress
        // dialog and the user sees no install screen.
        if (!isSignedLikeInstalledApp(context, apk)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    //校验安装包与当前应用的包名和签名一致
    private boolean isSignedLikeInstalledApp(Context context, File apk) {
        PackageManager packageManager = context.getPackageManager();
        // Returns null when the file cannot be parsed as a package, which the check below treats
        // as a mismatch.
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Compares the arrays element by element and in order, so a different signer, or the
            // same signers in a different order, rejects the file.
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

}
