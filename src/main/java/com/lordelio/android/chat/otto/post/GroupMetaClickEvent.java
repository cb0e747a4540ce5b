/*
 * Only a public groupId field with no constructor, so it starts null.
 */
package com.lordelio.android.chat.otto.post;

public class GroupMetaClickEvent {
    public String groupId;
}
