/* Stand-in for Fast Android Networking's GsonParserFactory: the Gson that parses every response. */
package com.androidnetworking.gsonparserfactory;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonParserFactory {

    private final Gson gson;

    public GsonParserFactory(Gson gson) {
        this.gson = gson;
    }

    public <T> T parse(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
