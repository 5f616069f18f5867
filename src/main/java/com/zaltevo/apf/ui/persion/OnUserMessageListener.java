/*
 * Receives the result of a user-message fetch; onError carries no detail about what failed.
 */
package com.zaltevo.apf.ui.persion;

public interface OnUserMessageListener {
    void onSuccess(MessageInfo messageInfo);
    void onError();
}
