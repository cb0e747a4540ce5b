/*
 * Holds no data; receivers can act on it only by its type.
 */
package com.lordelio.android.chat.otto.room;

public class ActivitiesUnreadCountSyncEvent {}
