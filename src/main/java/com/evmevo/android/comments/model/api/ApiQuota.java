package com.evmevo.android.comments.model.api;

/**
 * Posting quota sent with comment replies: how many comments are left, and the seconds to wait
 * before the next one when none are.
 */
public class ApiQuota {
    public int count;
    public int wait;
}
