/*
 * Field-less marker type; any instance is interchangeable with any other.
 */
package com.lordelio.android.chat.otto.room;

public class RoomsUpdatedEvent {}
