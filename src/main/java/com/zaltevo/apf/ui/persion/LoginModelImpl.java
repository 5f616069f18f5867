/*
 * Implements LoginModel by forwarding both requests unchanged to the shared Action instance,
 * passing along the caller's listener for the outcome.
 */
package com.zaltevo.apf.ui.persion;

import android.app.Activity;

import com.zaltevo.apf.base.Action;

public class LoginModelImpl implements LoginModel {

    @Override
    public void login(String userName, String password, Activity activity, OnLoginListener onLoginListener) {
        Action.getInstance().login(userName, password, activity, onLoginListener);

    }

    @Override
    public void getUserMessage(Activity activity, OnUserMessageListener onUserMessageListener) {
        Action.getInstance().getUserMessage(activity, onUserMessageListener);
    }
}
