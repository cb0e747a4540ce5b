/*
 * Event that carries a group's id, its name and the ApiGroup object.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiGroup;

public class GroupEvent extends BaseEvent2 {
    public String groupId;
    public String groupName;
    public ApiGroup group;

    public GroupEvent(String id, String name, ApiGroup group, int priority, boolean sticky, String source) {
        super(priority, sticky, source);
        this.groupId = id;
        this.groupName = name;
        this.group = group;
    }
}
