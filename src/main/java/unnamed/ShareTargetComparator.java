/*
 * Orders ActionItems by the rank that rankMap holds for each getLabel, with lower ranks first. A
 * label with no rank counts as 999, and equal ranks fall back to comparing titles as text.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;

class ShareTargetComparator implements Comparator {
	final ShareTargetSorter sorter;
	final HashMap rankMap;

	ShareTargetComparator(ShareTargetSorter sorter, HashMap hashMap) {
		this.sorter = sorter;
		this.rankMap = hashMap;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareTargets((ActionItem) first, (ActionItem) second);
	}

	public int compareTargets(ActionItem item1, ActionItem item2) {
		String label1 = item1.getLabel();
		String label2 = item2.getLabel();
		Integer rank1 = (Integer) this.rankMap.get(label1);
		Integer rank2 = (Integer) this.rankMap.get(label2);
		// Example: ranks 2 and null compare as 2 against 999, so the ranked item sorts first.
		int val1 = rank1 == null ? 999 : rank1.intValue();
		int val2 = rank2 == null ? 999 : rank2.intValue();
		try {
			if (val1 == val2) {
				return item1.getTitle().toString().compareTo(item2.getTitle().toString());
			}
			return val1 < val2 ? -1 : 1;
		} catch (Exception e) {
			return 0;
		}
	}
}
