/*
 * Event bundling a social token, its provider and an ApiResponse, each stored as given to the
 * constructor.
 */
package com.lordelio.android.group.core.otto;

import com.lordelio.android.group.core.model.api.ApiResponse;

public class SocialTokenVerifyEvent {
    public String socialToken;
    public String provider;
    public ApiResponse response;

    public SocialTokenVerifyEvent(String socialToken, String provider, ApiResponse response)
    {
        this.socialToken = socialToken;
        this.provider = provider;
        this.response = response;
    }

}
