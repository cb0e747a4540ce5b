package com.evmevo.android.remoteconfig.model;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import unnamed.csq;
import unnamed.csr;
import unnamed.css;
import unnamed.cst;
import unnamed.csv;

/**
 * Builds a Parameter from an object with a "type" name and a "value"; each name below selects one
 * Parameter constructor.
 */
public class ParameterDeserializer implements css<Parameter> {
    
    public static final String TYPE_INTEGER = "integer";
    public static final String TYPE_DOUBLE = "double";
    public static final String TYPE_STRING = "string";
    public static final String TYPE_INTEGER_ARRAY = "integer_array";
    public static final String TYPE_STRING_ARRAY = "string_array";
    @Override
    public Parameter deserialize(cst json, Type typeOfT, csr context) throws JsonParseException {
        final csv jsonObject = json.l();
        // The constant is the receiver, so a null type matches nothing instead of throwing.
        final String type = jsonObject.b("type").c();
        final cst valueJson = jsonObject.b("value");
        // This stays null for an unlisted type name, so an unknown type yields null, not an
        // exception.
        Parameter parameter = null;
        if (TYPE_INTEGER.equals(type)) {
            parameter = new Parameter(valueJson.f());
        } else if(TYPE_DOUBLE.equals(type)) {
            parameter = new Parameter(valueJson.d());
        } else if (TYPE_STRING.equals(type)) {
            parameter = new Parameter(valueJson.c());
        } else if (TYPE_INTEGER_ARRAY.equals(type)) {
            final csq jsonArray = valueJson.m();
            // The result has one slot per element, filled in the same order.
            final int[] valueArray = new int[jsonArray.a()];
            final int length = jsonArray.a();
            for (int i = 0; i < length; i++) {
                valueArray[i] = jsonArray.a(i).f();
            }
            parameter = new Parameter(valueArray);
        } else if (TYPE_STRING_ARRAY.equals(type)) {
            final csq jsonArray = valueJson.m();
            final String[] valueArray = new String[jsonArray.a()];
            final int length = jsonArray.a();
            for (int i = 0; i < length; i++) {
                valueArray[i] = jsonArray.a(i).c();
            }
            parameter = new Parameter(valueArray);
        }
        return parameter;
    }
    
}
