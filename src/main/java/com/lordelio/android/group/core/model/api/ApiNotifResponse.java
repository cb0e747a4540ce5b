/*
 * Response holding one page of notifications, with the offset and flag for fetching the next page.
 */
package com.lordelio.android.group.core.model.api;

public class ApiNotifResponse extends ApiResponse 
{
	public ApiData data;
	
    public static class ApiData
    {
    	public ApiNotification[] notifications;
    	public String next_offset;
    	public boolean has_next;
    }

}
