/*
 * Contract for the login and user-message requests; each one reports its result through a listener
 * instead of a return value.
 */
package com.zaltevo.apf.ui.persion;

import android.app.Activity;

public interface LoginModel {
    void login(String userName, String password, Activity activity, OnLoginListener onLoginListener);
    void getUserMessage(Activity activity,OnUserMessageListener onUserMessageListener);
}
