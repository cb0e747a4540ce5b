/*
 * Event carrying the avatar URL string passed to the constructor.
 */
package com.lordelio.android.group.core.otto;

public class UpdateAccountAvatarDoneEvent {
    public String avatarUrl;
    public UpdateAccountAvatarDoneEvent(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

}
