/*
 * Stateless static helpers used across the app; the only shared object is one Gson instance, used
 * by getMap.
 */
package com.zaltevo.apf.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class CommonUtils {
    private static final Gson GSON = new Gson();

    /**
     * True for null, blank text and the text "null".
     */
    public static boolean isNull(String s) {
        // Trims before comparing, so "  null " counts as null, but the match is case-sensitive and
        // "NULL" does not.
        return s == null || s.trim().isEmpty() || "null".equals(s.trim());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The members of a JSON object: values as their JSON text (a ret of 0 gives "0"), null for
     * JSON null. Empty when json is no object.
     */
    public static Map<String, Object> getMap(String json) {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            // A null or empty json gives a null tree, and malformed text throws a
            // JsonParseException subtype; both end in an empty map.
            JsonElement tree = GSON.fromJson(json, JsonElement.class);
            if (tree != null && tree.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    // Strings lose their quotes, so "a" gives a, while objects and arrays keep
                    // their JSON text, so {"b":1} stays {"b":1}. LinkedHashMap keeps the JSON
                    // member order.
                    map.put(entry.getKey(), value.isJsonNull() ? null
                            : value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Splits s at each occurrence of the literal separator (trailing empty parts dropped, as
     * String.split does); null for a null s.
     */
    public static String[] split(String s, String separator) {
        if (s == null) {
            return null;
        }
        // Pattern.quote makes the separator literal: "a.b" split at "." gives [a, b]. The raw
        // regex "." would match every character and leave nothing.
        return s.split(Pattern.quote(separator));
    }

    /**
     * millis as local "yyyy-MM-dd HH:mm".
     */
    public static String getDateToString(long millis) {
        // Uses the default time zone. A new formatter per call avoids sharing one SimpleDateFormat
        // between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
