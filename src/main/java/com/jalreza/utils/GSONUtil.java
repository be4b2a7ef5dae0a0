/*
 * Wraps one shared Gson instance for turning objects into JSON and back.
 */
package com.jalreza.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GSONUtil {

    /**
     * Every Date goes in and out in the "yyyy-MM-dd HH:mm:ss" pattern, and text in any other date
     * format fails to parse.
     */
    public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    /**
     * The result is typed Object, so callers must cast it to cls.
     */
    public static Object getObject(String json, Class cls) {
        Object object = gson.fromJson(json, cls);
        return object;
    }

    public static String getJson(Object bean) {
        return gson.toJson(bean);
    }

    public static ResponseBean getResponseBean(String json, Class<? extends ResponseBean> cls) {
        ResponseBean object = gson.fromJson(json, cls);
        return object;
    }

    /**
     * T is erased at runtime, so the element type is built from cls. Elements come back as
     * instances of cls.
     */
    public static <T> List<T> getObjects(String json, Class<T> cls) {
        Type listType = TypeToken.getParameterized(List.class, cls).getType();
        List<T> list = gson.fromJson(json, listType);
        return list;
    }

    /**
     * The return type is inferred at the call site, so the caller must pass a Type that matches
     * the variable receiving the result.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
