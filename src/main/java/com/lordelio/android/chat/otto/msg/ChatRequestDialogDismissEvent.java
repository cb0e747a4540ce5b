/*
 * No fields or methods; instances carry no payload.
 */
package com.lordelio.android.chat.otto.msg;

public class ChatRequestDialogDismissEvent {
}
