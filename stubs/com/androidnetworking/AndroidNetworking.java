/* Stand-in for Fast Android Networking's set-up (not served on Maven Central): the application context and the
 * parser its requests use. */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.gsonparserfactory.GsonParserFactory;
import com.google.gson.Gson;

public final class AndroidNetworking {

    private static Context context;
    private static GsonParserFactory parserFactory = new GsonParserFactory(new Gson());

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setParserFactory(GsonParserFactory factory) {
        parserFactory = factory;
    }

    public static GsonParserFactory getParserFactory() {
        return parserFactory;
    }
}
