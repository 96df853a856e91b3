package com.google.gson;

import java.lang.reflect.Type;

/**
 * Gson under the shrunk name the decompiled code kept (Gson is final, so this hands on to one):
 * b = fromJson(json, class) with the class first, c = fromJson(json, type), h = toJson(object),
 * i = toJson(object, type).
 */
public final class i_2 {
    private final Gson gson = new Gson();

    public <T> T b(Class<T> type, String json) { return gson.fromJson(json, type); }
    public <T> T fromJson(Class<T> type, String json) { return gson.fromJson(json, type); }
    public <T> T fromJson(String json, Class<T> type) { return gson.fromJson(json, type); }
    public <T> T c(String json, Type type) { return gson.fromJson(json, type); }
    public <T> T fromJson(String json, Type type) { return gson.fromJson(json, type); }
    public <T> T fromJsonType(String json, Type type) { return gson.fromJson(json, type); }
    public String h(Object src) { return gson.toJson(src); }
    public String toJson(Object src) { return gson.toJson(src); }
    public String i(Object src, Type type) { return gson.toJson(src, type); }
    public String toJson(Object src, Type type) { return gson.toJson(src, type); }
}
