/*
 * Empty marker class; only its type conveys meaning to whoever receives it.
 */
package com.lordelio.android.chat.otto.room;

public class UpdateChatRequestViewEvent {}
