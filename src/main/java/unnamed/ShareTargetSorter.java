package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Sorts a collection of shareTarget items so that those whose name matches an entry in the
 * passed 'preferredNames' list have highest priority and first position in the
 * chooser. Unmatched items follow, and items in the secondaryNames come last.
 * The default order is ignored in this ranking.
 *
 */
public class ShareTargetSorter {
    private HashMap<String, Integer> rankByName;
    private HashMap<String, Integer> secondaryRanks;
    private int preferredCount;
    private int secondaryCount;

    /**
     * A null list is treated as empty.
     */
    public ShareTargetSorter(List<String> preferredNames, List<String> secondaryNames) {

        // Assemble a map from shareTarget name to original position
        if (preferredNames == null) preferredNames = new ArrayList<>();
        if (secondaryNames == null) secondaryNames = new ArrayList<>();
        this.rankByName = new HashMap<>();
        this.secondaryRanks = new HashMap<>();
        this.preferredCount = preferredNames.size();
        this.secondaryCount = secondaryNames.size();
        int index = 0;
        for (String name : preferredNames) {
            // If a name occurs twice, the later index replaces the earlier one.
            rankByName.put(name, index ++);
        }
        // Secondary ranks start at 10, but sortTargets adds startSecondary to them, which puts
        // them after every unmatched item.
        index = 10; // Place less preferred names below here
        for (String name : secondaryNames) {
            secondaryRanks.put(name, index ++);
        }
    }

    public void sortTargets(List<ActionItem> targets) {

        // Assemble a map from shareTarget name to comparison index
        HashMap<String, Integer> rankMap = new HashMap<String, Integer>();

        // Ranks after all preferred positions; secondary names are offset from here
        int startSecondary = preferredCount + targets.size();

        // Example: 3 preferred names and 5 targets give startSecondary 8, so preferred items rank
        // 0 to 2, unmatched items rank 8, and the first secondary name ranks 18.
        for (ActionItem item : targets) {
            String label = item.getLabel();
            // Only a label containing "/" yields a package name; an exact label match wins over a
            // package match.
            String[] parts = label.split("/");
            String packageName = null;
            if (parts.length > 1) packageName = parts[0];

            // Ranks are keyed by label, so targets with equal labels always get equal ranks.
            if (rankByName.containsKey(label)) {
                rankMap.put(label, rankByName.get(label));
            }
            else if (rankByName.containsKey(packageName)) {
                rankMap.put(label, rankByName.get(packageName));
            }
            else if (secondaryRanks.containsKey(label)) {
                rankMap.put(label, secondaryRanks.get(label) + startSecondary);
            }
            else if (secondaryRanks.containsKey(packageName)) {
                rankMap.put(label, secondaryRanks.get(packageName) + startSecondary);
            }
            else {
                rankMap.put(label, startSecondary); // default position
            }
        }


        // Sort items by comparing them by their names in the map.
        Collections.sort(targets, new ShareTargetComparator(this, rankMap));
    }
}
