/*
 * Has no constructor, so filterName starts null until someone assigns it.
 */
package com.lordelio.android.chat.otto.post;

public class ChangePostListFilterEvent {
    public String filterName;
}
