package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The groups of the categories the user picked, offered for joining: one worldwide list over all
 * of the picked categories.
 */
public class JoinGroupListLoader extends CategorizedNearbyGroupList {
    public JoinGroupListLoader(GroupApiTaskController controller, CoreDataController repository, String listId, ArrayList<String> categoryIds) {
        super(controller, repository, listId, new NearbyConfig(TextUtils.join(",", categoryIds), false));
    }
}
