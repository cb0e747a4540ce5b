/*
 * Holds two strings that toJson writes as one JSON object under their field names.
 */
package com.lordelio.android.group.core.model.api;

import java.io.IOException;
import java.io.StringWriter;

import com.google.gson.stream.JsonWriter;

public class ApiCommentOriginalPoster {
    public String op_client_id;
    public String op_signature;

    /**
     * The result is the whole text of stringWriter, so jsonWriter must write into that same
     * writer; any earlier content comes before this object.
     */
    public String toJson(StringWriter stringWriter, JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        jsonWriter.name("op_client_id").value(op_client_id);
        jsonWriter.name("op_signature").value(op_signature);
        jsonWriter.endObject();
        return stringWriter.toString();
    }
}
