/*
 * Holds no data; only the class itself is meaningful.
 */
package com.lordelio.android.chat.otto.notif;

public class UnreadMessageUpdate {
}
