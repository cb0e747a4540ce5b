/*
 * Singleton ordering for PostItem values, used by RecommendedListener to sort the recommended
 * source: PostItem.compareWith gives the primary order, and ties fall back to the captions as
 * strings.
 */
package unnamed;

import java.util.Comparator;

final class GroupComparator implements Comparator {

    private static final GroupComparator INSTANCE = new GroupComparator();

    private GroupComparator() { }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PostItem left = (PostItem) o1;
        PostItem right = (PostItem) o2;
        int comparision = left.compareWith(right);
        // Example: two items that compareWith reports equal, captioned "Art" and "Books", sort
        // "Art" first, because String.compareTo is case-sensitive and lexicographic.
        if (0 == comparision) {
            return left.getCaption().toString().compareTo(right.getCaption().toString());
        } else {
            return comparision;
        }
    }
}
