/*
 * No state at all; instances differ only by identity, not content.
 */
package com.lordelio.android.chat.otto.user;

public class UpdateUserListEvent {}
