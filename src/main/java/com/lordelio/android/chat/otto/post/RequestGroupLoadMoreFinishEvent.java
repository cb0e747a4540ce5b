/*
 * Empty class; receivers can react only to its type.
 */
package com.lordelio.android.chat.otto.post;

public class RequestGroupLoadMoreFinishEvent {
}
