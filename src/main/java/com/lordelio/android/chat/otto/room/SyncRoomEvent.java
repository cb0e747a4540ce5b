/*
 * Contains no state, so all instances of it are indistinguishable.
 */
package com.lordelio.android.chat.otto.room;

public class SyncRoomEvent {}
