/*
 * Base for events carrying two id strings, set together by setIds; both stay null until it is
 * called.
 */
package com.evmevo.android.lib.ui.group.otto;

public class BaseEvent {

    public String primaryId;
    public String secondaryId;

    public void setIds(String primaryId, String secondaryId) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
    }

}
