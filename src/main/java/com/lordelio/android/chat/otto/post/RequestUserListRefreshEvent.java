/*
 * Empty class, so any instance is interchangeable with another.
 */
package com.lordelio.android.chat.otto.post;

public class RequestUserListRefreshEvent {
}
