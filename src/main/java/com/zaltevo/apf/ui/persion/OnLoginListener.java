/*
 * Receives the result of a login: the user's info on success, or a bare error signal.
 */
package com.zaltevo.apf.ui.persion;

public interface OnLoginListener {
    void onSuccess(UserInfo userInfo);

    void onError();
}
