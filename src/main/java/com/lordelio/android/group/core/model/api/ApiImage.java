/*
 * Holds an image URL with its width and height, and writes them as a single JSON object through a
 * caller-supplied JsonWriter, returning the StringWriter's current text.
 */
package com.lordelio.android.group.core.model.api;

import java.io.IOException;
import java.io.StringWriter;

import com.google.gson.stream.JsonWriter;

public class ApiImage
{
	public String url;
	public int width;
	public int height;

    public String toJson(StringWriter sw, JsonWriter writer) throws IOException {
        writer.beginObject();
            writer.name("url").value(url);
            writer.name("width").value(width);
            writer.name("height").value(height);
        writer.endObject();
        return sw.toString();
    }
}
