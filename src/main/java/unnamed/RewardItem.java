/*
 * List item wrapping a Comment2 reward: its title is the content, its amount the kind, and its
 * claimed state the finished flag. Two badge flags are set by RewardListPresenter.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class RewardItem extends ListItem<Comment2> {
    /**
     * Weak on both sides: an entry disappears once its comment is unreachable, and a cached item
     * can be collected while its comment lives, after which getOrCreate builds a new one.
     */
    private static WeakHashMap<Comment2, WeakReference<RewardItem>> cache = new WeakHashMap<>();

    private boolean firstUnclaimed = false;
    private boolean firstLocked = false;

    protected RewardItem(Comment2 data) {
        super(data);
    }

    /**
     * Keys match by Comment2 equals and hashCode, and the static map has no locking, so calls must
     * not overlap across threads.
     */
    public static RewardItem getOrCreate(Comment2 comment) {
        RewardItem item = null;
        WeakReference<RewardItem> ref = cache.get(comment);
        if (ref != null) {
            item = ref.get();
            if (item != null) {
                return item;
            }
        }

        item = new RewardItem(comment);
        cache.put(comment, new WeakReference<>(item));
        return item;
    }

    public String getTitle() {
        return getData().getContent();
    }

    public int getAmount() {
        return getData().getKind();
    }

    public boolean isClaimed() {
        return getData().isFinished();
    }

    public void setFirstUnclaimed(boolean firstUnclaimed) {
        this.firstUnclaimed = firstUnclaimed;
    }

    public void setFirstLocked(boolean firstLocked) {
        this.firstLocked = firstLocked;
    }

    public boolean isFirstUnclaimed() {
        return this.firstUnclaimed;
    }

    public boolean isFirstLocked() {
        return this.firstLocked;
    }
}
