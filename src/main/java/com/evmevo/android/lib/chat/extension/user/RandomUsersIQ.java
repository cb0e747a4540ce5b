package com.evmevo.android.lib.chat.extension.user;

/**
 * The users a search by random found.
 */
public class RandomUsersIQ extends UserListIQ {
}
