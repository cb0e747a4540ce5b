/*
 * Empty class holding no data; its type alone is what gets conveyed.
 */
package com.lordelio.android.chat.otto.post;

public class PostListRefreshButtonClickEvent {
}
