/*
 * Read-only version reply: an int vcode, a text ver and a url, set only by deserialization.
 */
package com.zaltevo.apf.model;

public class NewVersionBean {

    private int vcode;
    private String ver;
    private String url;

    public int getVcode() {
        return vcode;
    }

    public String getVer() {
        return ver;
    }

    public String getUrl() {
        return url;
    }
}
