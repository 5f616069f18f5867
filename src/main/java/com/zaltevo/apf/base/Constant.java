package com.zaltevo.apf.base;

/**
 * The server address. BASE_URL follows the Sp ip setting (App sets it at start, SetActivity on change).
 */
public class Constant {

    public static String BASE_URL = "http://server.example/";

    /**
     * ip is host[:port] followed by "/", e.g. "server.example/".
     */
    public static void setServerPort(String ip) {
        BASE_URL = "http://" + ip;
    }
}
