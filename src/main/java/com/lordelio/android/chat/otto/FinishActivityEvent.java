/*
 * A bus event with no data; posting it is the whole message.
 */
package com.lordelio.android.chat.otto;

public class FinishActivityEvent {
}
