/*
 * Reuses one Gson for every call; a Gson instance can be shared across threads.
 */
package com.zaltevo.apf.utils.json;

import com.google.gson.Gson;

public class Convert {
    private static final Gson GSON = new Gson();

    /**
     * Parses json into type with gson: null for an empty text, JsonSyntaxException for unreadable
     * json.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
