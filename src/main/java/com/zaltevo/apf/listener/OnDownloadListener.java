/*
 * Callback contract that reports download progress figures on success, or a bare error signal.
 */
package com.zaltevo.apf.listener;

public interface OnDownloadListener {
    void onSuccess(long bytesRead, long contentLength, float progress, long speed);

    void onError();

}
