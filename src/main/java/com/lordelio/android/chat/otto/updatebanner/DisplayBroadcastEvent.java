/*
 * Has no fields, so the class itself is the whole signal.
 */
package com.lordelio.android.chat.otto.updatebanner;

public class DisplayBroadcastEvent {}
