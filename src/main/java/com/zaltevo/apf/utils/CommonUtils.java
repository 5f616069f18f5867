package com.zaltevo.apf.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class CommonUtils {
    private static final Gson GSON = new Gson();

    /**
     * True for null, blank text and the text "null".
     */
    public static boolean isNull(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s.trim());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The members of a JSON object. Whole numbers come back as Long (so a ret of 0 prints "0"),
     * others as Double; nested objects as maps, arrays as lists. Empty when json is no object.
     */
    public static Map<String, Object> getMap(String json) {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            JsonElement tree = GSON.fromJson(json, JsonElement.class);
            if (tree != null && tree.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet()) {
                    map.put(entry.getKey(), toValue(entry.getValue()));
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return map;
    }

    private static Object toValue(JsonElement element) {
        if (element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String text = primitive.getAsString();
            if (text.matches("-?\\d+")) {
                BigInteger value = new BigInteger(text);
                return value.bitLength() < 64 ? (Object) value.longValue() : value;
            }
            return primitive.getAsDouble();
        }
        return primitive.getAsString();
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
        return s.split(Pattern.quote(separator));
    }

    /**
     * millis as local "yyyy-MM-dd HH:mm".
     */
    public static String getDateToString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
