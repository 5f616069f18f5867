/*
 * Sits between a LoginView and LoginModelImpl: it passes each request to the model with itself as
 * the listener, then relays each result to the view.
 */
package com.zaltevo.apf.ui.persion;

import android.app.Activity;

public class LoginPresenterImpl implements LoginPresenter, OnLoginListener, OnUserMessageListener {
    private LoginView view;
    private LoginModel model;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        this.model = new LoginModelImpl();
    }

    @Override
    public void getUser(String userName, String password, Activity activity) {
        // Loading is shown only for login, and either onSuccess(UserInfo) or onError hides it
        // again.
        this.view.showLoading();
        model.login(userName, password, activity, this);
    }

    @Override
    public void getUserMessage(Activity activity) {
        model.getUserMessage(activity, this);
    }


    @Override
    public void onSuccess(UserInfo userInfo) {
        this.view.hideLoading();
        this.view.setUserInfo(userInfo);
    }

    @Override
    public void onSuccess(MessageInfo messageInfo) {
        this.view.setUserMessageInfo(messageInfo);
    }

    /**
     * Shared by both listener interfaces, so a failed message fetch also calls hideLoading even
     * though nothing showed loading for that fetch.
     */
    @Override
    public void onError() {
        this.view.hideLoading();
        this.view.showError();
    }
}
