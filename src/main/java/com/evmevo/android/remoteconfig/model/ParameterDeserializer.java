/*
 * Turns a JSON object of the form {"type": ..., "value": ...} into a Parameter for Gson, choosing
 * the Parameter kind from the type string and reading value to match. Array types are copied
 * element by element into a Java array before the Parameter is built. A type string outside the
 * five constants yields null rather than an exception.
 */
package com.evmevo.android.remoteconfig.model;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ParameterDeserializer implements JsonDeserializer<Parameter> {
    
    public static final String TYPE_INTEGER = "integer";
    public static final String TYPE_DOUBLE = "double";
    public static final String TYPE_STRING = "string";
    public static final String TYPE_INTEGER_ARRAY = "integer_array";
    public static final String TYPE_STRING_ARRAY = "string_array";
    /**
     * The typeOfT and context arguments are not used; the element must be an object whose type
     * field holds one of the constants above.
     */
    @Override
    public Parameter deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObject = json.getAsJsonObject();
        final String type = jsonObject.get("type").getAsString();
        final JsonElement valueJson = jsonObject.get("value");
        Parameter parameter = null;
        if (TYPE_INTEGER.equals(type)) {
            parameter = new Parameter(valueJson.getAsInt());
        } else if(TYPE_DOUBLE.equals(type)) {
            parameter = new Parameter(valueJson.getAsDouble());
        } else if (TYPE_STRING.equals(type)) {
            parameter = new Parameter(valueJson.getAsString());
        } else if (TYPE_INTEGER_ARRAY.equals(type)) {
            // For {"type":"integer_array","value":[3,7]} this builds int[]{3,7}, reading each
            // element with getAsInt.
            final JsonArray jsonArray = valueJson.getAsJsonArray();
            final int[] valueArray = new int[jsonArray.size()];
            final int length = jsonArray.size();
            for (int i = 0; i < length; i++) {
                valueArray[i] = jsonArray.get(i).getAsInt();
            }
            parameter = new Parameter(valueArray);
        } else if (TYPE_STRING_ARRAY.equals(type)) {
            final JsonArray jsonArray = valueJson.getAsJsonArray();
            final String[] valueArray = new String[jsonArray.size()];
            final int length = jsonArray.size();
            for (int i = 0; i < length; i++) {
                // Each element is read with getAsString, so a number such as 4 in a string array
                // becomes "4".
                valueArray[i] = jsonArray.get(i).getAsString();
            }
            parameter = new Parameter(valueArray);
        }
        return parameter;
    }
    
}
