/*
 * Wraps one private preferences file behind a process-wide instance. init must run first, as
 * App.onCreate does, because getInstance never creates an instance and returns null until then.
 * Values are stored as text, except the boolean flags and the language int. Every setter uses
 * apply, so the in-memory value changes at once and the disk write follows later. clearSp removes
 * the user's keys in a single edit.
 */
package com.zaltevo.apf.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;

/**
 * Stored settings and the signed-in user, kept in the SharedPreferences file "apf_sp".
 */
public class Sp {
    /**
     * These strings are the stored key names; renaming one leaves the value saved under the old
     * name unreachable.
     */
    private static final String NAME = "apf_sp";
    private static final String IS_REMEMBER_LOGIN = "isRememberLogin";
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String USER_PASSWORD = "userPassword";
    private static final String USER_PHONE = "userPhone";
    private static final String USER_REAL_NAME = "userRealName";
    private static final String TOKEN = "token";
    private static final String MENU_CODE = "menuCode";
    private static final String MENU_TIME = "menuTime";
    private static final String MSG_SIZE = "msgSize";
    private static final String MSG_TIME = "msgTime";
    private static final String MSG_PATH = "msgPath";
    private static final String IP = "ip";
    private static final String IS_FUTURE = "isFuture";
    private static final String IS_FIRST_START_APP = "isFirstStartApp";
    private static final String LANGUAGES = "languages";

    /**
     * Replaced by each init call; code that kept an earlier reference goes on using the old
     * object.
     */
    private static Sp instance;
    private final Context context;
    private final SharedPreferences sp;

    private Sp(Context context) {
        // The application context is kept so the instance never holds on to an Activity that may
        // be destroyed.
        this.context = context.getApplicationContext();
        this.sp = this.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new Sp(context);
    }

    public static Sp getInstance() {
        return instance;
    }

    private String get(String key, String def) {
        return sp.getString(key, def);
    }

    private void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so the caller is not
        // blocked.
        sp.edit().putString(key, value).apply();
    }

    public boolean getIsRememberLogin() {
        return sp.getBoolean(IS_REMEMBER_LOGIN, false);
    }

    public void setIsRememberLogin(boolean isRememberLogin) {
        sp.edit().putBoolean(IS_REMEMBER_LOGIN, isRememberLogin).apply();
    }

    public String getUserId() {
        // Returns null when no id is stored, as after clearSp.
        return get(USER_ID, null);
    }

    public void setUserId(String userId) {
        put(USER_ID, userId);
    }

    public String getUserName() {
        return get(USER_NAME, null);
    }

    public void setUserName(String userName) {
        put(USER_NAME, userName);
    }

    public String getUserPassword() throws IOException {
        return get(USER_PASSWORD, null);
    }

    public void setUserPassword(String userPassword) throws IOException {
        put(USER_PASSWORD, userPassword);
    }

    public String getUserPhone() {
        return get(USER_PHONE, null);
    }

    public void setUserPhone(String userPhone) {
        put(USER_PHONE, userPhone);
    }

    public String getUserRealName() {
        return get(USER_REAL_NAME, null);
    }

    public void setUserRealName(String userRealName) {
        put(USER_REAL_NAME, userRealName);
    }

    public String getToken() {
        return get(TOKEN, null);
    }

    public void setToken(String token) {
        put(TOKEN, token);
    }

    public String getMenuCode() {
        return get(MENU_CODE, null);
    }

    public void setMenuCode(String menuCode) {
        put(MENU_CODE, menuCode);
    }

    public String getMenuTime() {
        // Defaults to "0", so the first menu request is sent with t=0.
        return get(MENU_TIME, "0");
    }

    public void setMenuTime(String menuTime) {
        put(MENU_TIME, menuTime);
    }

    public String getMsgSize() {
        return get(MSG_SIZE, "0");
    }

    public void setMsgSize(String msgSize) {
        put(MSG_SIZE, msgSize);
    }

    public String getMsgTime() {
        // Defaults to "0", so the first message request is sent with t=0.
        return get(MSG_TIME, "0");
    }

    public void setMsgTime(String msgTime) {
        put(MSG_TIME, msgTime);
    }

    /**
     * Fixes the message file of the given user: filesDir/msg_&lt;userId&gt;.
     */
    public void setMsgFile(String userId) {
        // Example: userId "42" gives <filesDir>/msg_42; a null userId gives msg_null through
        // string concatenation.
        put(MSG_PATH, new File(context.getFilesDir(), "msg_" + userId).getPath());
    }

    /**
     * The message file path. Before setMsgFile it is the signed-in user's file (filesDir/msg_ when
     * nobody is signed in), so it is never null.
     */
    public String getMsgPath() {
        String path = get(MSG_PATH, null);
        if (path == null) {
            String userId = getUserId();
            // Example: a stored userId "42" gives <filesDir>/msg_42 without any path having been
            // saved.
            path = new File(context.getFilesDir(), "msg_" + (userId == null ? "" : userId)).getPath();
        }
        return path;
    }

    public String getIp() {
        return get(IP, "server.example/");
    }

    public void setIp(String ip) {
        put(IP, ip);
    }

    public boolean getIsFuture() {
        return sp.getBoolean(IS_FUTURE, false);
    }

    public void setIsFuture(boolean isFuture) {
        sp.edit().putBoolean(IS_FUTURE, isFuture).apply();
    }

    public boolean getIsFirstStartApp() {
        // Returns true until setIsFirstStartApp(false) has been stored.
        return sp.getBoolean(IS_FIRST_START_APP, true);
    }

    public void setIsFirstStartApp(boolean isFirstStartApp) {
        sp.edit().putBoolean(IS_FIRST_START_APP, isFirstStartApp).apply();
    }

    public int getLanguages() {
        return sp.getInt(LANGUAGES, 0);
    }

    public void setLanguages(int languages) {
        sp.edit().putInt(LANGUAGES, languages).apply();
    }

    /**
     * Forgets the signed-in user; the server address, language, first-start flag, menu time and
     * pattern-lock flag stay.
     */
    public void clearSp() {
        // All removals apply together. Afterwards getMsgPath returns <filesDir>/msg_, because both
        // MSG_PATH and USER_ID are gone.
        sp.edit()
                .remove(USER_ID)
                .remove(USER_NAME)
                .remove(USER_PASSWORD)
                .remove(USER_PHONE)
                .remove(USER_REAL_NAME)
                .remove(TOKEN)
                .remove(MENU_CODE)
                .remove(IS_REMEMBER_LOGIN)
                .remove(MSG_SIZE)
                .remove(MSG_TIME)
                .remove(MSG_PATH)
                .apply();
    }
}
