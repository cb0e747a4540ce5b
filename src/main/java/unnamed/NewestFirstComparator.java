package unnamed;

import java.util.Comparator;

class NewestFirstComparator implements Comparator {
    final RefreshableMemberList owner;

    NewestFirstComparator(RefreshableMemberList owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object object, Object object1) {
        return this.compareByTime((Post) object, (Post) object1);
    }

    /**
     * Orders posts newest first by getLastPostCreatedAt. Equal times return 0, and
     * Collections.sort is stable, so those posts keep their order.
     */
    public int compareByTime(Post resource, Post another) {
        return resource.getLastPostCreatedAt() > another.getLastPostCreatedAt() ? -1 : (resource.getLastPostCreatedAt() == another.getLastPostCreatedAt() ? 0 : 1);
    }
}
