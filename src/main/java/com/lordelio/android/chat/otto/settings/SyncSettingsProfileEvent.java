/*
 * Empty marker class; receivers can react only to its type.
 */
package com.lordelio.android.chat.otto.settings;

public class SyncSettingsProfileEvent {}
