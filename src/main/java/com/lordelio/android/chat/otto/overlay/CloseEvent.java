/*
 * Empty class carrying no fields, so every instance looks the same.
 */
package com.lordelio.android.chat.otto.overlay;

public class CloseEvent {
}
