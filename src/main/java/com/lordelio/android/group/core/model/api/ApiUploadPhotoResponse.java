/*
 * Upload response listing the stored photos as ApiPhoto entries.
 */
package com.lordelio.android.group.core.model.api;

public class ApiUploadPhotoResponse extends ApiResponse
{
	public PhotoList data;
	
	public static class PhotoList
	{
		public ApiPhoto[] photos;
	}
}
