package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's one Gson instance, behind static helpers. The API models name their fields as the
 * server's JSON keys, so the default field naming is used.
 */
public final class JsonUtils {

    private static final Gson GSON = new GsonBuilder().create();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T parse(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
