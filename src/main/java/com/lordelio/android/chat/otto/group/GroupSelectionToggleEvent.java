/*
 * Holds the PostItem whose selection toggles, set once by the constructor.
 */
package com.lordelio.android.chat.otto.group;

import unnamed.PostItem;

public class GroupSelectionToggleEvent {

    public PostItem group;

    public GroupSelectionToggleEvent(PostItem g) {
        group = g;
    }

}
