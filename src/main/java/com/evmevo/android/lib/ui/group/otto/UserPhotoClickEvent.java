package com.evmevo.android.lib.ui.group.otto;

/**
 * Event for clicking on some user photo
 */
@SuppressWarnings("unused")
public class UserPhotoClickEvent {
}
