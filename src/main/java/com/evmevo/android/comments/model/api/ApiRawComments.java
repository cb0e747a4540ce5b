/*
 * Response whose payload items each keep the raw JSON text of one object instead of a parsed
 * model. The item deserializer turns each JSON object into its compact string, and the item's
 * toString hands that string back unchanged.
 */
package com.evmevo.android.comments.model.api;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class ApiRawComments extends ApiResponse {
    public Payload payload;
    public String raw;

    public static class Payload {
        public ApiUrlCommentsItem[] data;
    }

    public static class ApiUrlItem {
        public String url;
    }

    public static class ApiUrlCommentsItem {
        public String json;

        public ApiUrlCommentsItem(String json) {
            this.json = json;
        }

        @Override
        public String toString() {
            return this.json;
        }
    }

    public static class ApiUrlCommentsItemDeserializer implements JsonDeserializer {

        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            return parseUrlCommentsItem(jsonElement, type, context);
        }

        /**
         * Each element must be a JSON object; any other element makes getAsJsonObject throw an
         * IllegalStateException rather than a JsonParseException.
         */
        public ApiUrlCommentsItem parseUrlCommentsItem(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            return new ApiUrlCommentsItem(jsonElement.getAsJsonObject().toString());
        }
    }

}
