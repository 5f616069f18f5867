/*
 * Routes every server request through one singleton over a shared OkHttpClient. Each public call
 * packs name/value pairs into post, which sends them asynchronously, checks and converts the
 * reply, and hands it through a Result to the caller's listener; text adapts the plain OnListener.
 * Token, message time and menu time are read from Sp at the moment of each call. downApp streams a
 * file with its own callback, throttled progress reports and cleanup on error. Every listener call
 * goes through onMain.
 */
package com.zaltevo.apf.base;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.lzy.okgo.convert.FileConvert;
import com.zaltevo.apf.listener.OnDownloadListener;
import com.zaltevo.apf.listener.OnListener;
import com.zaltevo.apf.ui.persion.MessageInfo;
import com.zaltevo.apf.ui.persion.OnLoginListener;
import com.zaltevo.apf.ui.persion.OnUserMessageListener;
import com.zaltevo.apf.ui.persion.UserInfo;
import com.zaltevo.apf.utils.json.Convert;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The server calls: each a POST of form fields to Constant.BASE_URL + "v3/app.do", named by cmd.
 * Listeners are called on the main thread; a failed call, a non-2xx answer or a reply that is no
 * JSON object calls onError().
 */
public class Action {
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * instance.
     */
    private static Action instance;
    /**
     * Shared by post and downApp, so all requests use one connection pool and one dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();

    private Action() {
    }

    public static synchronized Action getInstance() {
        if (instance == null) {
            instance = new Action();
        }
        return instance;
    }

    /**
     * Lets post report to any listener type: for each request exactly one of ok or fail runs,
     * always on the main thread.
     */
    private interface Result<T> {
        void ok(T value);

        void fail();
    }

    public void login(String name, String password, Object tag, final OnLoginListener listener) {
        // The reply must be a JSON object; gson maps its keys onto UserInfo fields before
        // onSuccess.
        post(tag, UserInfo.class, new Result<UserInfo>() {
            @Override
            public void ok(UserInfo value) {
                listener.onSuccess(value);
            }

            @Override
            public void fail() {
                listener.onError();
            }
        }, "cmd", "login", "username", name, "password", password);
    }

    public void getUserMessage(Object tag, final OnUserMessageListener listener) {
        // With no stored message time, the field t is sent as "0".
        post(tag, MessageInfo.class, new Result<MessageInfo>() {
            @Override
            public void ok(MessageInfo value) {
                listener.onSuccess(value);
            }

            @Override
            public void fail() {
                listener.onError();
            }
        }, "cmd", "msg", "tk", Sp.getInstance().getToken(), "t", Sp.getInstance().getMsgTime());
    }

    public void getMenu(Object tag, OnListener listener) {
        // The raw JSON text reaches the listener unparsed; t is "0" until a menu time is saved.
        post(tag, String.class, text(listener), "cmd", "menu", "t", Sp.getInstance().getMenuTime());
    }

    public void loginOut(Object tag, OnListener listener) {
        // With no stored token, as after clearSp, tk is sent as an empty value.
        post(tag, String.class, text(listener), "cmd", "logout", "tk", Sp.getInstance().getToken());
    }

    public void suggest(Object tag, String content, OnListener listener) {
        post(tag, String.class, text(listener), "cmd", "suggest", "tk", Sp.getInstance().getToken(), "content", content);
    }

    /**
     * cmd is "setpwd" or "setmoneypwd"; oldKey/newKey name the fields that carry oldValue/newValue.
     */
    public void submitPsw(Object tag, String cmd, String oldKey, String newKey, String oldValue, String newValue,
                          OnListener listener) {
        // Example: submitPsw(tag, "setpwd", "a", "b", "x", "y", l) posts cmd=setpwd, tk=<token>,
        // a=x, b=y.
        post(tag, String.class, text(listener), "cmd", cmd, "tk", Sp.getInstance().getToken(), oldKey, oldValue, newKey, newValue);
    }

    public void LoadData(Object tag, OnListener listener) {
        post(tag, String.class, text(listener), "cmd", "userinfo", "tk", Sp.getInstance().getToken());
    }

    public void getNewVersion(Object tag, OnListener listener) {
        post(tag, String.class, text(listener), "cmd", "ver");
    }

    /**
     * GETs url into external storage + FileConvert.DM_TARGET_FOLDER/fileName. Progress reports
     * come below 1; the last one, after the file is closed, has progress exactly 1.0f.
     */
    public void downApp(String url, final String fileName, Object tag, final OnDownloadListener listener) {
        // One runnable for every failure path, so onError always arrives on the main thread.
        final Runnable error = new Runnable() {
            @Override
            public void run() {
                listener.onError();
            }
        };
        Request request;
        try {
            // Building the request parses url; a url OkHttp cannot parse throws here and ends in
            // onError without any network call.
            request = new Request.Builder().url(url).tag(tag).build();
        } catch (RuntimeException e) {
            onMain(error);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(error);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The target is fixed before the try so the catch can delete a partly written
                // file.
                File dir = new File(Environment.getExternalStorageDirectory() + FileConvert.DM_TARGET_FOLDER);
                File file = new File(dir, fileName);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx status or a missing body becomes an IOException, so it takes
                        // the same delete-and-onError path.
                        throw new IOException("HTTP " + response.code());
                    }
                    dir.mkdirs();
                    // contentLength is -1 when the server sends no length; interim progress then
                    // stays 0f.
                    long length = body.contentLength();
                    long start = System.nanoTime();
                    long lastReport = start;
                    long read = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            long now = System.nanoTime();
                            float progress = length > 0 ? (float) read / length : 0f;
                            // 100000000 ns is 100 ms, so there are at most about ten interim
                            // reports a second; for example, 1,000,000 of 4,000,000 bytes reports
                            // 0.25f. The progress < 1f check stops the last buffer from reporting
                            // 1.0f early.
                            if (now - lastReport >= 100000000L && progress < 1f) {
                                lastReport = now;
                                report(listener, read, length, progress, start, now);
                            }
                        }
                    }
                    // With no known length, the bytes read stand in for it: 5,000 bytes read gives
                    // onSuccess(5000, 5000, 1.0f, speed).
                    report(listener, read, length > 0 ? length : read, 1.0f, start, System.nanoTime());
                } catch (IOException e) {
                    // The listener may already have received progress reports before this onError.
                    file.delete();
                    onMain(error);
                }
            }
        });
    }

    private static void report(final OnDownloadListener listener, final long read, final long length,
                               final float progress, long start, long now) {
        // Bytes per second over the download so far: 2,000,000 bytes in 500,000,000 ns gives
        // 4,000,000. Math.max(1, ...) prevents division by zero.
        final long speed = read * 1000000000L / Math.max(1L, now - start);
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(read, length, progress, speed);
            }
        });
    }

    private static Result<String> text(final OnListener listener) {
        return new Result<String>() {
            @Override
            public void ok(String value) {
                listener.onSuccess(value);
            }

            @Override
            public void fail() {
                listener.onError();
            }
        };
    }

    /**
     * Posts fields (name, value, name, value, ...; a null value is sent empty) and hands the reply
     * to result on the main thread: as text for String, else parsed by gson into type.
     */
    private <T> void post(Object tag, final Class<T> type, final Result<T> result, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        // Reads fields in name/value pairs and drops a trailing name with no value, so ("cmd",
        // "ver", "x") sends only cmd=ver.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        final Runnable fail = new Runnable() {
            @Override
            public void run() {
                result.fail();
            }
        };
        Request request;
        try {
            // BASE_URL is read on every call, so an address set through Constant.setServerPort
            // applies to the next request.
            request = new Request.Builder().url(Constant.BASE_URL + "v3/app.do").post(form.build()).tag(tag).build();
        } catch (IllegalArgumentException e) {
            // the stored server address makes no valid URL
            onMain(fail);
            // Going through onMain even here keeps the callback asynchronous, so the listener
            // never runs inside the caller's own call.
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(fail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T value = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        // string() reads the whole reply into memory and may throw IOException,
                        // which the catch below handles.
                        String text = body.string();
                        // The reply is parsed first as a bare tree only to check its shape.
                        // "{\"ret\":0}" passes, while "[]", a number or non-JSON text fails, even
                        // when type is String.
                        JsonElement tree = Convert.fromJson(text, JsonElement.class);
                        if (tree != null && tree.isJsonObject()) {
                            // For String, the text is passed on exactly as received, not
                            // re-serialized from the tree.
                            value = type == String.class ? type.cast(text) : Convert.fromJson(text, type);
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // Any read or parse error ends in the same fail as a bad status.
                    value = null;
                }
                // A null from gson also counts as failure, so ok never receives null.
                if (value == null) {
                    onMain(fail);
                    return;
                }
                final T reply = value;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        result.ok(reply);
                    }
                });
            }
        });
    }

    private static void onMain(Runnable runnable) {
        // Each call queues on the main looper, so callbacks run on the main thread in the order
        // they were posted.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
