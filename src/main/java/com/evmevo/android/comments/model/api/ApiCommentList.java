/*
 * Response for a page of comments, with a hand-written payload deserializer that reads total,
 * hasNext, opUserId, an optional webSocketUrl and the comment array. Non-object input and any
 * JsonParseException are logged through Analytics and make the payload null.
 */
package com.evmevo.android.comments.model.api;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import unnamed.Analytics;
import unnamed.BaseDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;
import unnamed.ValueConverters;
import com.google.gson.JsonElement;

public class ApiCommentList extends ApiResponse {
    public Payload payload;

    public static class Payload {
        public int total;
        public String opUserId;
        public String webSocketUrl;
        public boolean hasNext;
        public ApiComment[] comments;

    }

    /**
     * Gson entry point that only forwards to parsePayload.
     */
    public static class ApiCommentListPayloadDeserializer extends BaseDeserializer {
        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {

            return parsePayload(jsonElement, type, context);
        }

        public Payload parsePayload(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {

            if (!jsonElement.isJsonObject()) {
                Analytics.logUnexpectedJson(jsonElement.toString());
                return null;
            }

            try {
                JsonObject obj = jsonElement.getAsJsonObject();
                Payload payload = new Payload();

                payload.total = getInt(obj, "total");
                payload.hasNext = getBoolean(obj, "hasNext");
                payload.opUserId = getString(obj, "opUserId");
                // A missing key and an explicit JSON null both leave webSocketUrl null; getString
                // runs only when a non-null value is present.
                if (!obj.has("webSocketUrl") || obj.get("webSocketUrl").isJsonNull()) {
                    payload.webSocketUrl = null;
                } else {
                    payload.webSocketUrl = getString(obj, "webSocketUrl");
                }
                // The converted array is stored as is, without the null filtering that ApiComment
                // applies to its children.
                payload.comments = ValueConverters.getInstance(2).convert(getArray(obj, "comments"), ApiComment[].class);

                return payload;
            } catch (JsonParseException e) {
                Analytics.logParseError(e.getMessage(), jsonElement.toString());
            }

            return null;
        }
    }

}
