/*
 * Empty class whose instances carry only their type.
 */
package com.lordelio.android.chat.otto.post;

public class HomeTopPostListClickEvent {
}
