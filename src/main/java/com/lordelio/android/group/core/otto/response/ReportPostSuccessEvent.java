/*
 * Empty event with a no-argument constructor; only its type carries meaning.
 */
package com.lordelio.android.group.core.otto.response;

public class ReportPostSuccessEvent {

    public ReportPostSuccessEvent() {
    }
}
