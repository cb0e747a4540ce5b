/*
 * Event holding an array of groups; the constructor stores the array reference itself, not a copy.
 */
package com.lordelio.android.group.core.otto;

import com.lordelio.android.group.core.model.api.ApiGroup;

public class GroupSearchResultEvent {
    public ApiGroup[] groups;
    public GroupSearchResultEvent(ApiGroup[] groups) {
        this.groups = groups;
    }
}
