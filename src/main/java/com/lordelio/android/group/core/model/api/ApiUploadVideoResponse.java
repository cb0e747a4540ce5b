/*
 * Video upload response; its nested PhotoList holds the videos as ApiPhoto entries.
 */
package com.lordelio.android.group.core.model.api;

public class ApiUploadVideoResponse extends ApiResponse
{

	public PhotoList data;

	public static class PhotoList
	{
		public ApiPhoto[] videos;
	}

}
