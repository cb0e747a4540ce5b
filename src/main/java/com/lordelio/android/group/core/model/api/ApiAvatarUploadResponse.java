/*
 * Response that holds the user directly, with no nested data object.
 */
package com.lordelio.android.group.core.model.api;

public class ApiAvatarUploadResponse extends ApiResponse {
    public ApiUser user;
}
