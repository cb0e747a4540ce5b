/*
 * User level state: name, level number, point toward max_point and two level flags, writable as
 * one JSON object.
 */
package com.lordelio.android.group.core.model.api;

import java.io.IOException;
import java.io.StringWriter;

import com.google.gson.stream.JsonWriter;

public class ApiUserLevel
{
	public String name;
	public int level;
	public float point;
	public float max_point;
	public boolean can_level_up;
	public boolean is_max_level;

    /**
     * point and max_point are floats widened to double by value(double), so 1.5f writes 1.5 but
     * 0.1f writes 0.10000000149011612.
     */
    public String toJson(StringWriter sw, JsonWriter writer)  throws IOException{
        writer.beginObject();
            writer.name("name").value(name);
            writer.name("level").value(level);
            writer.name("point").value(point);
            writer.name("max_point").value(max_point);
            writer.name("can_level_up").value(can_level_up);
            writer.name("is_max_level").value(is_max_level);
        writer.endObject();
        return sw.toString();
    }
}
