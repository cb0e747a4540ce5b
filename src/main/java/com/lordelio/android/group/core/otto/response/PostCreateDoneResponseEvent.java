package com.lordelio.android.group.core.otto.response;

import com.lordelio.android.group.core.model.api.ApiResponse;

/**
 * The server's reply to a new post; postId is null when the reply carried no post.
 */
public class PostCreateDoneResponseEvent extends BaseResponseEvent {
    public ApiResponse response;
    public String postId;

    public PostCreateDoneResponseEvent(ApiResponse response, String postId) {
        this.response = response;
        this.postId = postId;
    }
}
