/* Stand-in for the networking library's set-up: the application context and the parser its requests use. */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

public final class ConverterRegistry {

    private static Context context;
    private static JsonConverter converter = new JsonConverter(new Gson());

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void init(JsonConverter jsonConverter) {
        converter = jsonConverter;
    }

    public static JsonConverter converter() {
        return converter;
    }
}
