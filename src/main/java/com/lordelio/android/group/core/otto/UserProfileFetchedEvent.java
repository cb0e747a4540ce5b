/*
 * Event carrying one user profile record; the constructor stores the reference it is given as is.
 */
package com.lordelio.android.group.core.otto;

import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;

public class UserProfileFetchedEvent {
    public ApiUserProfileResponse.UserProfileInfo userProfile;


    public UserProfileFetchedEvent(ApiUserProfileResponse.UserProfileInfo userProfile) {
        this.userProfile = userProfile;
    }
}
