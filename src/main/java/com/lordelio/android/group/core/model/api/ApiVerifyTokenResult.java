/*
 * Result of a token verification; both logout flags start false unless set.
 */
package com.lordelio.android.group.core.model.api;

public class ApiVerifyTokenResult {
    public boolean forceLogout = false;
    public boolean pendingLogout = false;
    public String message;
    public String method;
    public String token;
}
