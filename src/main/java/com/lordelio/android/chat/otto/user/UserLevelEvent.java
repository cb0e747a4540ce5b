/*
 * Marker class without fields; receivers respond to its type alone.
 */
package com.lordelio.android.chat.otto.user;

public class UserLevelEvent {}
