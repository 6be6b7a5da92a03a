/* Stand-in for the networking library's Gson parser factory: the Gson that parses every response. */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonConverter {

    private final Gson gson;

    public JsonConverter(Gson gson) {
        this.gson = gson;
    }

    public <T> T parse(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
