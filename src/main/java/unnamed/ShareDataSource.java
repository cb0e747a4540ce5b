package unnamed;

import java.util.ArrayList;
import java.util.List;

//source of ShareTargets that also allows tracking of names selected
public abstract class ShareDataSource {
	/**
	 * The loader passes these to ShareTargetSorter as preferred names, with the first being the
	 * highest priority.
	 */
	public abstract List<String> getRankedNames();
	public abstract ArrayList<ActionItem> getShareTargets();
	public abstract String getSelectedName();
	public abstract void setSelectedName(final String name);
}
