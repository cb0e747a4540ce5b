/*
 * Response describing a quota: a count, an exceeded flag and a long next_time.
 */
package com.lordelio.android.group.core.model.api;

public class ApiQuotaResponse extends ApiResponse
{
	public ApiData data;
	
	public static class ApiData
	{
		public long next_time;
		public int count;
		public boolean exceeded;
	}
}
