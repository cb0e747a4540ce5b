package com.lordelio.android.group.core.model.api;

public class ApiUserPostListResponse extends ApiResponse
{
	// It has the same format with ApiPostDetailResponse
	public ApiPostDetailResponse.Data data;
}
