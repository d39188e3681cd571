package com.albevel.applibrary.helper;

import com.google.gson.GsonBuilder;

/**
 * Turns request objects into the JSON text that the API's @Body strings carry. Only fields
 * marked @Expose are written.
 */
public class JsonParser {
    public static String serializeJson(Object object) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(object);
    }
}
