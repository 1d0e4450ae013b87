/*
 * Hands out one shared pretty-printing Gson. The nested holder class, and so the Gson, is first
 * initialised on the first getInstance call.
 */
package com.dranerio.gamesdk.netconn.convert;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson that writes indented JSON, for Convert.formatJson.
 */
public class JsonConvertor {

    public static class JsonConvertorHolder {
        public static Gson gson = new GsonBuilder().setPrettyPrinting().create();
    }

    public static Gson getInstance() {
        return JsonConvertorHolder.gson;
    }
}
