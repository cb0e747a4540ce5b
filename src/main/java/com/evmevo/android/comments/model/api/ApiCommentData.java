/*
 * Response whose payload is a list of ApiCommentStatus records, plus the wrappers and
 * deserializers those records use. ApiMedia and ApiEmbedMediaMeta each keep the raw JSON text of
 * their element, and their toString returns that text, which is how toApiComment fills the string
 * fields of ApiComment. ApiMentionMapDeserializer reads a nested mentionMapping key rather than
 * the element itself. toApiComment copies only the fields both types share, so counts, children,
 * like state and orderKey stay at Java defaults in the result.
 */
package com.evmevo.android.comments.model.api;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

import com.google.gson.JsonDeserializationContext;
import unnamed.ValueConverters;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class ApiCommentData extends ApiResponse {
    public Payload payload;

    public static class Payload {
        public ApiCommentStatus[] comments;
    }

    public static class ApiCommentStatus {
        public String commentId;
        public int status;
        public String type;
        public int isAnonymous;
        public ApiMedia media;
        public ApiEmbedMediaMeta embedMediaMeta;
        public ApiUser user;
        public String userId;
        public int level;
        public String parent;
        public String text;
        public String richtext;
        public HashMap<String, String> mentionMapping;
        public int timestamp;
        public String mediaText;
        public String permalink;
        public int isUrl;

        /**
         * Builds a new ApiComment from this record by plain assignment, so user and mentionMapping
         * are the same objects as in this record, not copies.
         */
        public ApiComment toApiComment() {
            ApiComment comment = new ApiComment();
            comment.status = this.status;
            comment.type = this.type;
            // embedMediaMeta must be non-null here because it is dereferenced unconditionally,
            // while a null media falls back to an empty string.
            comment.embedMediaMeta = this.embedMediaMeta.toString();
            if (this.media != null) {
                comment.media = this.media.toString();
            } else {
                comment.media = "";
            }
            comment.mentionMapping = this.mentionMapping;
            comment.commentId = this.commentId;
            comment.user = this.user;
            comment.level = this.level;
            comment.isAnonymous = this.isAnonymous;
            comment.timestamp = this.timestamp;
            comment.text = this.text;
            comment.richtext = this.richtext;
            comment.mediaText = this.mediaText;
            comment.userId = this.userId;
            comment.parent = this.parent;
            comment.permalink = this.permalink;
            comment.isUrl = this.isUrl;

            return comment;
        }
    }

    public static class ApiMedia {
        public String media;

        public ApiMedia(String media) {
            this.media = media;
        }

        @Override
        public String toString() {
            return this.media;
        }
    }

    public static class ApiMediaDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            return parseMedia(jsonElement, type, context);
        }

        /**
         * A null element yields an ApiMedia holding an empty string; a non-array element makes
         * getAsJsonArray throw an IllegalStateException, which is not a JsonParseException.
         */
        public ApiMedia parseMedia(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            if (jsonElement != null) {
                return new ApiMedia(jsonElement.getAsJsonArray().toString());
            }

            return new ApiMedia("");
        }
    }

    public static class ApiEmbedMediaMeta {
        public String embedMediaMeta;

        public ApiEmbedMediaMeta(String embedMediaMeta) {
            this.embedMediaMeta = embedMediaMeta;
        }

        @Override
        public String toString() {
            return this.embedMediaMeta;
        }
    }

    public static class ApiEmbedMediaMetaDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            return parseEmbedMediaMeta(jsonElement, type, context);
        }

        /**
         * Requires a JSON object and stores its compact text; a non-object element makes
         * getAsJsonObject throw an IllegalStateException.
         */
        public ApiEmbedMediaMeta parseEmbedMediaMeta(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            return new ApiEmbedMediaMeta(jsonElement.getAsJsonObject().toString());
        }
    }

    public static class ApiMentionMapDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            return parseMentionMapping(jsonElement, type, context);
        }

        /**
         * The element must itself be an object that wraps the map under a mentionMapping key, for
         * example {"mentionMapping": {"u1": "Name"}}, and only the inner value is converted.
         */
        public HashMap<String, String> parseMentionMapping(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            return ValueConverters.getInstance(2).convert(jsonElement.getAsJsonObject().get("mentionMapping"), HashMap.class);
        }
    }

}
