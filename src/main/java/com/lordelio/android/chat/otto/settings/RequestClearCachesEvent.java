/*
 * A stateless marker class whose instances carry no information beyond their type.
 */
package com.lordelio.android.chat.otto.settings;

public class RequestClearCachesEvent {}
