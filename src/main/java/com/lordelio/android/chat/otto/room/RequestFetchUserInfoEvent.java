/*
 * Carries nothing; a receiver can tell it from other messages only by its class.
 */
package com.lordelio.android.chat.otto.room;

public class RequestFetchUserInfoEvent {}
