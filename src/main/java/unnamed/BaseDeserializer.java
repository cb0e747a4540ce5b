/*
 * Helpers for Gson deserializers that read one named field of a JsonObject. Each required getter
 * goes through getElement, then checks or converts the field's kind and turns any failure into a
 * JsonParseException naming the field, so every failure surfaces as one exception type.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * Base of the comment models' hand-written Gson deserializers. The getters read a required
 * field and throw JsonParseException when it is missing or of the wrong kind, so that the
 * deserializer logs the reply and drops the whole object.
 */
public abstract class BaseDeserializer implements JsonDeserializer<Object> {

    protected JsonElement getElement(JsonObject obj, String name) {
        // A field present as JSON null is a JsonNull, not null, so it passes here and fails later
        // in the kind checks or conversions.
        JsonElement element = obj.get(name);
        if (element == null) {
            throw new JsonParseException("Required field \"" + name + "\" missing");
        }
        return element;
    }

    protected String getString(JsonObject obj, String name) {
        JsonElement element = getElement(obj, name);
        // Any primitive passes, so a number or boolean field comes back as its text: 5 gives "5".
        if (!element.isJsonPrimitive()) {
            throw new JsonParseException("Field \"" + name + "\" is not a string");
        }
        return element.getAsString();
    }

    /** A missing or null field gives null. */
    protected String getOptionalString(JsonObject obj, String name) {
        JsonElement element = obj.get(name);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.getAsString();
    }

    protected int getInt(JsonObject obj, String name) {
        JsonElement element = getElement(obj, name);
        try {
            // Conversion failures, such as the text "x" or an object, are rethrown with their
            // cause; a string "12" still reads as 12.
            return element.getAsInt();
        } catch (RuntimeException e) {
            throw new JsonParseException("Field \"" + name + "\" is not a number", e);
        }
    }

    protected boolean getBoolean(JsonObject obj, String name) {
        JsonElement element = getElement(obj, name);
        try {
            // A string or number primitive does not throw: it reads true only for the text true,
            // ignoring case, so "yes" gives false.
            return element.getAsBoolean();
        } catch (RuntimeException e) {
            throw new JsonParseException("Field \"" + name + "\" is not a boolean", e);
        }
    }

    protected JsonObject getObject(JsonObject obj, String name) {
        JsonElement element = getElement(obj, name);
        if (!element.isJsonObject()) {
            throw new JsonParseException("Field \"" + name + "\" is not an object");
        }
        return element.getAsJsonObject();
    }

    protected JsonArray getArray(JsonObject obj, String name) {
        JsonElement element = getElement(obj, name);
        if (!element.isJsonArray()) {
            throw new JsonParseException("Field \"" + name + "\" is not an array");
        }
        return element.getAsJsonArray();
    }
}
