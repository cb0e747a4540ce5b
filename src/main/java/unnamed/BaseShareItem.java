package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of share (a link, a text, the app invite) as the share dialog's data source: its
 * title heads the dialog, its package list ranks the targets, and the chosen package is recorded.
 */
public abstract class BaseShareItem extends ShareDataSource {

    public BaseShareItem() {
    }

    public abstract String getTitle();

    public abstract List<String> getPackages();

    public abstract ArrayList<ActionItem> getActionItems();

    public abstract void onPackageSelected(String packageName);

    /**
     * Loads each target's label and icon, so the list can be shown as it is returned.
     */
    protected void prepareItems(Context context, List<ActionItem> items) {
        for (ActionItem item : items) {
            item.onAttach(context);
        }
    }

    @Override
    public List<String> getRankedNames() {
        return getPackages();
    }

    @Override
    public ArrayList<ActionItem> getShareTargets() {
        return getActionItems();
    }

    @Override
    public String getSelectedName() {
        return getTitle();
    }

    @Override
    public void setSelectedName(String name) {
        onPackageSelected(name);
    }
}
