/*
 * A bus event with no fields; subscribers match on its type.
 */
package com.lordelio.android.chat.otto.actionbar;

public class AbPostClickedEvent {

}
