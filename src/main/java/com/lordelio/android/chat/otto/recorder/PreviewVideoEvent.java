/*
 * Has no fields, so only its type carries any meaning to receivers.
 */
package com.lordelio.android.chat.otto.recorder;

public class PreviewVideoEvent {}
