/*
 * Calls a view makes to start a login or to fetch the user's messages.
 */
package com.zaltevo.apf.ui.persion;

import android.app.Activity;

public interface LoginPresenter {
    void getUser(String userName, String password, Activity activity);
    void getUserMessage(Activity activity);
}
