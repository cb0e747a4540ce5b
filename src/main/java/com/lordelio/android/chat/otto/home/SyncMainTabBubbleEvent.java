/*
 * Contains no fields or methods, so it works purely as a type tag.
 */
package com.lordelio.android.chat.otto.home;

public class SyncMainTabBubbleEvent {
}
