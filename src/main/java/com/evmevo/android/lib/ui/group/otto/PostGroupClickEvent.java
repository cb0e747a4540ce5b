package com.evmevo.android.lib.ui.group.otto;

/**
 * Event for click on the group of a post.
 *
 */
@SuppressWarnings("unused")
public class PostGroupClickEvent {

    public String groupId;

    /**
     * groupId is stored as given, with no null or format check.
     */
    public PostGroupClickEvent(String groupArg){
        groupId = groupArg;
    }

}
