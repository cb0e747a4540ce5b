package unnamed;

import android.util.SparseArray;

import com.evmevo.android.comments.model.api.ApiComment;
import com.evmevo.android.comments.model.api.ApiCommentList;
import com.evmevo.android.comments.model.api.ApiUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

/**
 * Converts parsed JSON into model objects with a Gson that knows the comment models'
 * deserializers (comments, users and comment-list payloads), one converter per kind.
 */
public final class ValueConverters {

    private static final SparseArray<ValueConverters> INSTANCES = new SparseArray<>();

    private final Gson gson;

    private ValueConverters(Gson gson) {
        this.gson = gson;
    }

    public static synchronized ValueConverters getInstance(int kind) {
        ValueConverters converters = INSTANCES.get(kind);
        if (converters == null) {
            converters = new ValueConverters(new GsonBuilder()
                    .registerTypeAdapter(ApiComment.class, new ApiComment.ApiCommentDeserializer())
                    .registerTypeAdapter(ApiUser.class, new ApiUser.ApiUserDeserializer())
                    .registerTypeAdapter(ApiCommentList.Payload.class, new ApiCommentList.ApiCommentListPayloadDeserializer())
                    .create());
            INSTANCES.put(kind, converters);
        }
        return converters;
    }

    /** The element as the given type; a null or JSON null element gives null. */
    public <T> T convert(JsonElement element, Class<T> type) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return gson.fromJson(element, type);
    }

    /** A whole reply text as the given type. */
    public <T> T parse(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
