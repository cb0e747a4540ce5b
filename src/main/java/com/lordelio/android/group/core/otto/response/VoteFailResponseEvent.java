/*
 * Carries one error message string, stored as passed with no checks.
 */
package com.lordelio.android.group.core.otto.response;

public class VoteFailResponseEvent {
    public String errorMessage;

    public VoteFailResponseEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
