/*
 * Holds a public PostItem that stays null until the sender assigns it.
 */
package com.lordelio.android.chat.otto.group;

import unnamed.PostItem;

public class GroupToggleBookmarkEvent {

    public PostItem group;
}
