package com.evmevo.android.comments.model.api;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import unnamed.Analytics;
import unnamed.BaseDeserializer;
import unnamed.ObjectNode;
import unnamed.ValueContext;
import unnamed.ValueConverters;
import unnamed.ValueNode;

public class ApiCommentList extends ApiResponse {
    public Payload payload;

    public static class Payload {
        public int total;
        public String opUserId;
        public String webSocketUrl;
        public boolean hasNext;
        public ApiComment[] comments;

    }

    public static class ApiCommentListPayloadDeserializer extends BaseDeserializer {
        @Override
        public Object deserialize(ValueNode jsonElement, Type type, ValueContext context) throws JsonParseException {

            return parsePayload(jsonElement, type, context);
        }

        /**
         * Returns null instead of throwing. This happens for non-object input or on a
         * JsonParseException, after logging the raw JSON.
         */
        public Payload parsePayload(ValueNode jsonElement, Type type, ValueContext context) throws JsonParseException {

            if (!jsonElement.isObject()) {
                Analytics.logUnexpectedJson(jsonElement.toString());
                return null;
            }

            try {
                ObjectNode obj = jsonElement.getAsObject();
                Payload payload = new Payload();

                payload.total = getInt(obj, "total");
                payload.hasNext = getBoolean(obj, "hasNext");
                payload.opUserId = getString(obj, "opUserId");
                // A JSON null webSocketUrl is stored as null rather than being read through
                // getString.
                if (obj.get("webSocketUrl").isNull()) {
                    payload.webSocketUrl = null;
                } else {
                    payload.webSocketUrl = getString(obj, "webSocketUrl");
                }
                // Unlike ApiComment.children, no null filtering or empty-array default is applied
                // to comments here.
                payload.comments = ValueConverters.getInstance(2).convert(getArray(obj, "comments"), ApiComment[].class);

                return payload;
            } catch (JsonParseException e) {
                Analytics.logParseError(e.getMessage(), jsonElement.toString());
            }

            return null;
        }
    }

}
