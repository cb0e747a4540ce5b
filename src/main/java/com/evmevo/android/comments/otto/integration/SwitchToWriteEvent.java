/*
 * Carries a comment database id, a parent id and an optional extras bundle. The two-argument
 * constructor delegates with null extras, so both constructors set all three fields through one
 * path.
 */
package com.evmevo.android.comments.otto.integration;

import android.os.Bundle;

public class SwitchToWriteEvent {
    public long commentDbId = 0;
    public String parentId = null;
    public Bundle extras = null;

    public SwitchToWriteEvent(long commentDbId, String parentId) {
        this(commentDbId, parentId, null);
    }

    public SwitchToWriteEvent(long commentDbId, String parentId, Bundle extras) {
        this.commentDbId = commentDbId;
        this.parentId = parentId;
        this.extras = extras;
    }
}
