package com.lordelio.android.group.core.otto.response;

/**
 * Result of binding (doBind true) or removing (doBind false) a login method on the account.
 */
public class AccountBindLoginResponseEvent {
    public boolean success;
    public boolean failed;
    public String method;
    public boolean doBind;
    public String message;
    public boolean logoutRequired;

    public AccountBindLoginResponseEvent(boolean success, String method, boolean doBind, String message, boolean logoutRequired) {
        this.success = success;
        this.failed = !success;
        this.method = method;
        this.doBind = doBind;
        this.message = message;
        this.logoutRequired = logoutRequired;
    }
}
