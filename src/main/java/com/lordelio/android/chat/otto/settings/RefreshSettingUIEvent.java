/*
 * No fields or methods; its class identity is the entire message.
 */
package com.lordelio.android.chat.otto.settings;

public class RefreshSettingUIEvent {}
