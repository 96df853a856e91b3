package com.google.gson;

import java.lang.reflect.Type;

/**
 * Gson under the shrunk name the decompiled code kept (Gson is final, so this hands on to one).
 * FeatureAi's licence config parse calls fromJson with the class first, so that order stays here.
 */
public final class i_2 {
    private final Gson gson = new Gson();

    public <T> T fromJson(Class<T> type, String json) { return gson.fromJson(json, type); }
    public <T> T fromJson(String json, Class<T> type) { return gson.fromJson(json, type); }
    public <T> T fromJson(String json, Type type) { return gson.fromJson(json, type); }
    public String toJson(Object src) { return gson.toJson(src); }
    public String toJson(Object src, Type type) { return gson.toJson(src, type); }
}
