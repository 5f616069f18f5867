/*
 * Holds a login reply: a ret code, a message, a tk token and user fields, read through getters
 * (msg has none). Nothing in the class assigns a field, so each one stays 0 or null unless it is
 * set from outside by reflection.
 */
package com.zaltevo.apf.ui.persion;

public class UserInfo {

    private int ret;
    private String msg;
    private String tk;
    private String userid;
    private String username;
    private String usermobile;
    private String userrealname;
    private String usercat;

    public int getRet() {
        return ret;
    }

    public String getTk() {
        return tk;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public String getUserrealname() {
        return userrealname;
    }

    public String getUsercat() {
        return usercat;
    }
}
