/*
 * Wraps one shared Gson instance; fromJson takes a Type, so generic targets such as lists can be
 * read.
 */
package cn.veltanix.mobile.key.sdk.helper;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
