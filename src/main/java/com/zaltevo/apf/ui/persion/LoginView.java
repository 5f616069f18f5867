/*
 * Screen-side callbacks the presenter uses to show progress, results and errors.
 */
package com.zaltevo.apf.ui.persion;

public interface LoginView {
    void showLoading();
    void hideLoading();
    void setUserInfo(UserInfo userInfo);
    void setUserMessageInfo(MessageInfo messageInfo);
    void showError();
}
