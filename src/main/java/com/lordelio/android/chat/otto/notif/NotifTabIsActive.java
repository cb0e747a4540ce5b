/*
 * No members; instances mark a condition by type alone.
 */
package com.lordelio.android.chat.otto.notif;

public class NotifTabIsActive {
}
