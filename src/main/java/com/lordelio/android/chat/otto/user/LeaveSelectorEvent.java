/*
 * Carries no data; the class type alone forms the message.
 */
package com.lordelio.android.chat.otto.user;

public class LeaveSelectorEvent {}
