/*
 * View model wrapping a GroupCategory with a selected flag, used by the row binders and by the
 * selection fragment. The constructor reads the category's color value as JSON for a photo grid
 * and keeps its thumbnails. If the value is empty, the result is null, or the result has no
 * thumbnails, thumbnails stays null.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiGroupCategoryListResponse;
import com.lordelio.android.group.core.model.api.ApiImage;

import java.util.Map;

public class GroupCategoryItem {
    private GroupCategory category;

    /**
     * Starts false; the selection fragment flips it on each toggle event.
     */
    private boolean              selected;

    private Map<String, ApiImage> thumbnails = null;

    public GroupCategoryItem(GroupCategory category) {
        this.category = category;

        if (!TextUtils.isEmpty(category.getColor())) {
            ApiGroupCategoryListResponse.ApiCategoriesPhoto grid = JsonUtils.fromJson(category.getColor(), ApiGroupCategoryListResponse.ApiCategoriesPhoto.class);
            if (grid != null) {
                if (grid.thumbnails != null) {
                    thumbnails = grid.thumbnails;
                }
            }
        }

    }

    public String getName() {
        // The display name comes from the category's description.
        return category.getDescription();
    }

    public String getDescription() {
        // The subtitle comes from the category's url; an empty value hides the subtitle row.
        return category.getUrl();
    }

    public String getId() {
        // The id comes from the category's name, and getSelectedIds collects these ids.
        return category.getName();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
