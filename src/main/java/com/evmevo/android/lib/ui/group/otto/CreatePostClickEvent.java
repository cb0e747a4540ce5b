/*
 * The constructor stores its clickFrom argument as groupId, plus an anonymous flag. The inherited
 * BaseEvent ids stay null unless setIds is called.
 */
package com.evmevo.android.lib.ui.group.otto;

/**
 * Event for create post button click.
 *
 */
@SuppressWarnings("unused")
public class CreatePostClickEvent extends BaseEvent {

    public String groupId;
    public boolean anonymous = false;

    public CreatePostClickEvent(String clickFrom, boolean anonymous) {
        this.groupId = clickFrom;
        this.anonymous = anonymous;
    }

}
