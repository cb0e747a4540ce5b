/*
 * Token check result holding an id and a Graph API error object with code, subcode, type and
 * message; isSuccess still reads only meta.
 */
package com.lordelio.android.group.core.model.api;

public class ApiTokenVerifyFacebookResponse extends ApiResponse
{
	public GraphError error;

	public String id;

	public static class GraphError
	{
		public int code;

		public int error_subcode;

		public String type;

		public String message;
	}
}
