package com.evmevo.android.lib.chat.extension.user;

/**
 * The users a search by username found.
 */
public class FindByUsernameIQ extends UserListIQ {
}
