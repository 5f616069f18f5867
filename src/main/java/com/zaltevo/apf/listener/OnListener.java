/*
 * Callback contract that hands back a raw JSON string on success, or a bare error signal.
 */
package com.zaltevo.apf.listener;

public interface OnListener {

    void onSuccess(String json);

    void onError();
}
