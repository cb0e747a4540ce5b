/*
 * Empty class; its type alone is the whole payload.
 */
package com.lordelio.android.chat.otto.msg;

public class InputBoxTouchedEvent {
}
