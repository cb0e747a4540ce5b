/*
 * Carries one page of remote user search results: the profiles found, whether more exist, the
 * offset to request the next page with, and clearPrevious, which marks a page that replaces
 * earlier results.
 */
package com.lordelio.android.group.core.otto;

import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;

public class UserSearchResultEvent {
    public ApiUserProfileResponse.UserProfileInfo[] users;
    public boolean hasMore;
    public String nextOffset;
    public boolean clearPrevious;

    public UserSearchResultEvent(ApiUserProfileResponse.UserProfileInfo[] users, boolean hasMore, String nextOffset, boolean clearPrevious) {
        this.users = users;
        this.hasMore = hasMore;
        this.nextOffset = nextOffset;
        this.clearPrevious = clearPrevious;
    }
}
