/*
 * Vote, score, comment and coin counters for a post, serializable to one JSON object.
 */
package com.lordelio.android.group.core.model.api;

import java.io.IOException;
import java.io.StringWriter;

import unnamed.BaseModel;
import com.google.gson.stream.JsonWriter;

public class ApiPostStat extends BaseModel
{
	public int upvote;
	public int downvote;
	public int score;
	public int user_score;
	public int comment;
    /**
     * Coin amounts are boxed Float, so they can be null, unlike the int counters, which default to
     * 0.
     */
    public Float coin;
	public Float total_coin;
	public Float comment_coin;

    public String toJson(StringWriter sw, JsonWriter writer) throws IOException {
        writer.beginObject();
            writer.name("score").value(score);
            writer.name("upvote").value(upvote);
            writer.name("downvote").value(downvote);
            writer.name("comment").value(comment);
            writer.name("user_score").value(user_score);

            // A null coin value is written as 0.0; a set one is unboxed and widened from float to
            // double, so 2.5f writes 2.5 but 0.1f writes 0.10000000149011612.
            writer.name("coin").value(coin == null ? 0.0 : coin);
            writer.name("comment_coin").value(comment_coin == null ? 0.0 : comment_coin);
            writer.name("total_coin").value(total_coin == null ? 0.0 : total_coin);
        writer.endObject();

        return sw.toString();
    }
}
