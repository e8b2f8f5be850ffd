/*
 * Wraps one shared Gson instance whose only customisation is for Date.
 */
package com.pritania.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.util.Date;

/**
 * Gson for locally stored objects. Dates are written as epoch milliseconds, so what is stored
 * reads back the same whatever the locale.
 */
public class JsonUtil {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (src, type, context) -> new JsonPrimitive(src.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .create();

    public static String obj2Json(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T json2Bean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
