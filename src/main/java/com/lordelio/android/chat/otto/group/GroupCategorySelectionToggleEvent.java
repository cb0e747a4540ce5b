/*
 * Holds the GroupCategoryItem whose selection toggles, in a public field set by the constructor.
 */
package com.lordelio.android.chat.otto.group;

import unnamed.GroupCategoryItem;

public class GroupCategorySelectionToggleEvent {

    public GroupCategoryItem category;

    public GroupCategorySelectionToggleEvent(GroupCategoryItem c) {
        category = c;
    }

}
