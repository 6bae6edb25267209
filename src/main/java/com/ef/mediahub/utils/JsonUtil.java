package com.ef.mediahub.utils;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson gson = new Gson();

    /**
     * Maps JSON keys to the class's field names as they are, so VersionInfo's capitalised fields
     * read the server's "LatestVersion", "MinimumVersion" and so on. Throws JsonSyntaxException on
     * malformed JSON.
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
