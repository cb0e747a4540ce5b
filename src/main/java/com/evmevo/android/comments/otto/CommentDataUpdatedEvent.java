/*
 * Carries a list of comment ids with an update-type code; the list reference is kept as passed,
 * not copied.
 */
package com.evmevo.android.comments.otto;

import java.util.ArrayList;

public class CommentDataUpdatedEvent {
    public int updateType;

    /**
     * A list of comment ids
     */
    public ArrayList<String> commentIds;

    public CommentDataUpdatedEvent(ArrayList<String> commentIds, int updateType) {
        this.commentIds = commentIds;
        this.updateType = updateType;
    }
}
