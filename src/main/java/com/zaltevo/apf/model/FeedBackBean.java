/*
 * Reply holder that exposes its integer ret code through getRet.
 */
package com.zaltevo.apf.model;

public class FeedBackBean {

    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }
}
