/*
 * Holds the clicked PostItem in a public field set by the constructor.
 */
package com.lordelio.android.chat.otto.group;

import unnamed.PostItem;

public class GroupClickEvent {
    public PostItem group;

    public GroupClickEvent(PostItem g) {
        group = g;
    }
}
