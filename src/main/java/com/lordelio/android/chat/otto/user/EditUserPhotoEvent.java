/*
 * BaseEvent subclass with no body; only its type conveys anything.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class EditUserPhotoEvent extends BaseEvent {}
