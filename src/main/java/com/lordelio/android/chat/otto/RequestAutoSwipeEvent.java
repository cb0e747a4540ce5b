/*
 * A bus event with no fields; its type alone carries meaning.
 */
package com.lordelio.android.chat.otto;

public class RequestAutoSwipeEvent {
}
