/*
 * Empty class, so instances hold no data beyond their type.
 */
package com.lordelio.android.chat.otto.msg;

public class ReachNewChatLimitEvent {
}
