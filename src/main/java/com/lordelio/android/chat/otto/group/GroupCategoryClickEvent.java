/*
 * Holds the clicked GroupCategoryItem in a public field set by the constructor.
 */
package com.lordelio.android.chat.otto.group;

import unnamed.GroupCategoryItem;

public class GroupCategoryClickEvent {
    public GroupCategoryItem category;

    public GroupCategoryClickEvent(GroupCategoryItem cat) {
        category = cat;
    }
}
