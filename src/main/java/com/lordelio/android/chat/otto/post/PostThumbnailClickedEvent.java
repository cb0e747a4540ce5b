/*
 * Empty class conveying nothing beyond its type.
 */
package com.lordelio.android.chat.otto.post;

public class PostThumbnailClickedEvent {
}
