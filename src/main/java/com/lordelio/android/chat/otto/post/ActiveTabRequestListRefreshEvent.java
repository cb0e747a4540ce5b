/*
 * No state at all; receivers distinguish it only by class.
 */
package com.lordelio.android.chat.otto.post;

public class ActiveTabRequestListRefreshEvent {
}
