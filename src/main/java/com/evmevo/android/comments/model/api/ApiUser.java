/*
 * Holds a user's id, avatar URL, display name and profile URL map, with a Gson deserializer that
 * reads them by hand. parseUser logs through Analytics and returns null for non-object input and
 * for any JsonParseException raised while reading fields, so a bad user object yields null rather
 * than an exception.
 */
package com.evmevo.android.comments.model.api;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.Analytics;
import unnamed.BaseDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;
import unnamed.ValueConverters;
import com.google.gson.JsonElement;

public class ApiUser {
    public String userId;
    public String avatarUrl;
    public String displayName;
    public HashMap<String, String> profileUrls;

    public static class ApiUserDeserializer extends BaseDeserializer {

        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            return parseUser(jsonElement, type, context);
        }

        /**
         * Scalar fields go through the BaseDeserializer helpers, while profileUrls is converted as
         * a whole object into a HashMap through ValueConverters.
         */
        public ApiUser parseUser(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {

            if (!jsonElement.isJsonObject()) {
                Analytics.logUnexpectedJson(jsonElement.toString());
                return null;
            }

            try {
                JsonObject obj = jsonElement.getAsJsonObject();
                ApiUser user = new ApiUser();

                user.userId = getString(obj, "userId");
                user.avatarUrl = getString(obj, "avatarUrl");
                user.displayName = getString(obj, "displayName");
                user.profileUrls = ValueConverters.getInstance(2).convert(getObject(obj, "profileUrls"), HashMap.class);

                return user;
            } catch (JsonParseException e) {
                Analytics.logParseError(e.getMessage(), jsonElement.toString());
            }

            return null;
        }
    }
}
