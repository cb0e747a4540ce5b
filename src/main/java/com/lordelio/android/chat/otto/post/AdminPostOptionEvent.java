package com.lordelio.android.chat.otto.post;

/**
 * An admin's choice on a post: 100 delete, 101 hide, 102 ban the author. optionType carries the
 * same code as option, for handlers that read it under that name.
 */
public class AdminPostOptionEvent {
    public String postId;
    public String userId;
    public int option;
    public int optionType;

    public AdminPostOptionEvent(String postId, String userId, int option) {
        this.postId = postId;
        this.userId = userId;
        this.option = option;
        this.optionType = option;
    }
}
