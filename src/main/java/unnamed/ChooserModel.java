package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages a list of shareTarget names to be shown, ordered with the names pinned by the user first.
 */
public class ChooserModel {
    private ArrayList<String> items;
    private Context context;
    private List<String> pinnedNames;

    private Drawable selectedIcon;
    private String selectedName;
    private List<String> blockedNames;

    public ChooserModel(Context context, List<String> itemNames) {
        this.context = context;
        this.items = new ArrayList<>(itemNames);
        // pinnedNames is still null here, so this call only copies items with duplicates dropped
        // and leaves nothing selected.
        selectItem((String)null);
    }

    public void setPinnedNames(List<String> pinnedNames) {
        this.pinnedNames = pinnedNames;
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Rebuilds the item name order: pinned names first, then the given item, then the remaining
     * items in their existing order.
     * The item becomes the selected one unless it is blocked or already selected; the method
     * returns true only if the selection changed.
     */
    public boolean selectItem(String item) {
        // A new list replaces items, so a list returned earlier by getItems keeps the old order.
        ArrayList<String> names = new ArrayList<>();

        // First add the pinned names
        if (pinnedNames != null) names.addAll(pinnedNames);

        boolean changed = false;
        if (item != null) {
            // A blocked item is still placed right after the pinned names; only the selection
            // skips it.
            if (!names.contains(item)) {
                // Add the selected item after the pinned items
                names.add(item);
            }

            // Track the selected shareTarget, skipping blocked names and the current selection
            if ((blockedNames == null || !blockedNames.contains(item))
                    && !TextUtils.equals(selectedName, item)) {
                selectedName = item;
                loadSelectedIcon(selectedName);
                changed = true;
            }
        }

        // Now add all the items in their existing order
        for (String name : items) {
            // Each name keeps its first position, so duplicates collapse, and a pinned name absent
            // from items still appears.
            if (!names.contains(name)) names.add(name);
        }
        this.items = names;

        // Return whether the selection has been changed by this call
        return changed;
    }

    private void loadSelectedIcon(String selectedName) {
        if (selectedName == null) return;
        PackageManager pm = context.getPackageManager();
        // "pkg" loads the package icon and "pkg/activity" the activity icon; only the first two
        // parts are used.
        String[] parts = selectedName.split("/");
        if (parts.length == 1) {
            // label is a package name
            selectedIcon = AppIconLoader.loadIcon(pm, parts[0], null);
        }
        else if (parts.length >= 2) {
            // label is package name / activity|action name
            selectedIcon = AppIconLoader.loadIcon(pm, parts[0], parts[1]);
        }
    }
}
