/*
 * Base response with a meta block; subclasses add their own data field.
 */
package com.lordelio.android.group.core.model.api;

public class ApiResponse
{
	public Meta meta;
	
	public static class Meta
	{
		public String status_code;
		public int code;
		public String message;
	}
	
	/**
	 * True only if meta exists and status_code is exactly "OK"; "ok" or a missing meta gives
	 * false, and code is ignored.
	 */
	public boolean isSuccess()
	{
		return meta != null && "OK".equals(meta.status_code);
	}
}
