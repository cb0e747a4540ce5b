/*
 * Vote response whose data object declares no fields, so only the inherited meta holds values.
 */
package com.lordelio.android.group.core.model.api;

public class ApiPostVoteResponse extends ApiResponse
{
	public VoteData data;

	public static class VoteData
	{

	}
}
