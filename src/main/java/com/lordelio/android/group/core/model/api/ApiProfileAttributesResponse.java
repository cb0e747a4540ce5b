/*
 * Response listing the attribute choices for one attribute type, identified by an int.
 */
package com.lordelio.android.group.core.model.api;

public class ApiProfileAttributesResponse extends ApiResponse
{
	public ApiData data;
	
	public static class ApiData
	{
		public int type;
		public ApiProfileAttribute[] attributes;
	}
}
