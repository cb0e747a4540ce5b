/*
 * Holds one comment as the API returns it, with a Gson deserializer that reads each field by hand.
 * parseComment reads scalars through the BaseDeserializer helpers and turns the nested children,
 * user, like state and mention map into objects through ValueConverters. media and suppData are
 * kept as raw JSON text. Non-object input and any JsonParseException raised while reading are
 * logged through Analytics and give a null result, so a JsonParseException from that block never
 * leaves the method.
 */
package com.evmevo.android.comments.model.api;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Analytics;
import unnamed.BaseDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;
import unnamed.ValueConverters;
import com.google.gson.JsonElement;

public class ApiComment {
    public String commentId;

    public String parent;
    public String text;
    public String userId;
    public String orderKey;
    public String permalink;

    public int childrenTotal;
    public int level;
    public int status;
    public int timestamp;
    public int isCollapsed;
    public int isAnonymous;
    public int likeCount;
    public int dislikeCount;
    public int coinCount;
    public String type;
    public String media;
    public String embedMediaMeta;
    public String mediaText;
    public boolean hasNext;
    public HashMap<String, String> mentionMapping;
    public int isUrl;
    public String richtext;
    public ApiComment[] children;
    public ApiUser user;
    public ApiLike isLike;
    public String commentLabel;
    public String suppData;

    public void setCommentLabel(String commentLabel) {
        this.commentLabel = commentLabel;
    }

    /**
     * Like state nested in a comment; its -2 default is the marker parseComment checks to reject a
     * comment whose isLike object lacks a value.
     */
    public static class ApiLike {
        // -2 means the "value" field was absent in the response
        public int value = -2;
    }

    /**
     * Gson entry point for ApiComment; deserialize only forwards to parseComment, so
     * parseComment's null result on bad input becomes the deserialized value.
     */
    public static class ApiCommentDeserializer extends BaseDeserializer {

        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {

            return parseComment(jsonElement, type, context);
        }

        /**
         * Copies the non-null entries in their original order, for example [a, null, b] becomes
         * [a, b]; an empty input yields an empty array.
         */
        private ApiComment[] removeNullComments(ApiComment[] children) {
            final ArrayList<ApiComment> list = new ArrayList<>(children.length);
            for (ApiComment child : children) {
                if (child != null) {
                    list.add(child);
                }
            }

            return list.toArray(new ApiComment[list.size()]);
        }

        public ApiComment parseComment(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {

            if (!jsonElement.isJsonObject()) {
                Analytics.logUnexpectedJson(jsonElement.toString());
                return null;
            }

            try {
                JsonObject obj = jsonElement.getAsJsonObject();
                ApiComment comment = new ApiComment();

                comment.commentId = getString(obj, "commentId");
                comment.parent = getString(obj, "parent");
                comment.text = getString(obj, "text");
                comment.userId = getString(obj, "userId");
                // orderKey is read only when the key is present, so a missing key leaves it null
                // without going through getString.
                if (obj.has("orderKey")) {
                    comment.orderKey = obj.get("orderKey").getAsString();
                }
                comment.permalink = getString(obj, "permalink");

                comment.childrenTotal = getInt(obj, "childrenTotal");
                comment.level = getInt(obj, "level");
                comment.status = getInt(obj, "status");
                comment.timestamp = getInt(obj, "timestamp");
                comment.isCollapsed = getInt(obj, "isCollapsed");
                comment.isAnonymous = getInt(obj, "isAnonymous");
                comment.likeCount = getInt(obj, "likeCount");
                comment.dislikeCount = getInt(obj, "dislikeCount");
                comment.coinCount = getInt(obj, "coinCount");
                comment.type = getString(obj, "type");

                // embedMediaMeta is always empty on this path; media holds the JSON text of the
                // media array, or an empty string when the key is absent.
                comment.embedMediaMeta = "";
                if (obj.has("media")) {
                    comment.media = getArray(obj, "media").toString();
                } else {
                    comment.media = "";
                }

                comment.mediaText = getString(obj, "mediaText");
                // An absent hasNext leaves the field at its default false, while an absent isUrl
                // is set to 0 explicitly.
                if (obj.has("hasNext")) {
                    comment.hasNext = getBoolean(obj, "hasNext");
                }
                comment.mentionMapping = ValueConverters.getInstance(2).convert(getElement(obj, "mentionMapping"), HashMap.class);
                if (obj.has("isUrl")) {
                    comment.isUrl = getInt(obj, "isUrl");
                } else {
                    comment.isUrl = 0;
                }
                comment.richtext = getOptionalString(obj, "richtext");

                ApiComment[] children = ValueConverters.getInstance(2).convert(getArray(obj, "children"), ApiComment[].class);
                // A null conversion result becomes an empty array, so children is never null on a
                // successful parse; otherwise null entries are filtered out.
                comment.children = children == null ? new ApiComment[0] : removeNullComments(children);
                comment.user = ValueConverters.getInstance(2).convert(getObject(obj, "user"), ApiUser.class);

                comment.isLike = ValueConverters.getInstance(2).convert(getObject(obj, "isLike"), ApiLike.class);
                comment.commentLabel = "";
                // The exception is caught below, so a comment whose like object has no value is
                // logged and returned as null.
                if (comment.isLike.value == -2) {
                    throw new JsonParseException("Required field \"isLike.value\" missing");
                }

                // suppData keeps the element's JSON text rather than a parsed object.
                comment.suppData = getElement(obj, "suppData").toString();

                return comment;
            } catch (JsonParseException e) {
                Analytics.logParseError(e.getMessage(), jsonElement.toString());
            }

            return null;
        }
    }
}
