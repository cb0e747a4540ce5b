package com.evmevo.android.lib.chat.extension.user;

/**
 * The users a search by jid found.
 */
public class FindByJidIQ extends UserListIQ {
}
