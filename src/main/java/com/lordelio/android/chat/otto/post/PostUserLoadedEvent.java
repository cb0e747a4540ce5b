/*
 * Pairs a userId string with a ProfileModel reference; neither is checked or copied.
 */
package com.lordelio.android.chat.otto.post;

import unnamed.ProfileModel;

public class PostUserLoadedEvent {
    public String userId;
    public ProfileModel userInfo;

    public PostUserLoadedEvent(String userId, ProfileModel userInfo) {
        this.userId = userId;
        this.userInfo = userInfo;
    }
}
