/*
 * Orders posts newest first by getLastPostCreatedAt and is used to sort fetched members.
 */
package unnamed;

import java.util.Comparator;

class NewestFirstComparator implements Comparator {
    final RefreshableMemberList owner;

    NewestFirstComparator(RefreshableMemberList owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object post, Object another) {
        return this.compareByTime((Post) post, (Post) another);
    }

    public int compareByTime(Post post, Post another) {
        // Descending order: 200 against 100 returns -1, so 200 comes first; equal times return 0.
        return post.getLastPostCreatedAt() > another.getLastPostCreatedAt() ? -1 : (post.getLastPostCreatedAt() == another.getLastPostCreatedAt() ? 0 : 1);
    }
}
