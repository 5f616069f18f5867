/*
 * Runs Sp.init before anything reads Sp, because getInstance is null until then, and then points
 * BASE_URL at the stored ip.
 */
package com.zaltevo.apf.base;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Sp.init(this);
        Constant.setServerPort(Sp.getInstance().getIp());
    }
}
