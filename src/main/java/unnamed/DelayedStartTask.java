package unnamed;

import com.lordelio.android.chat.component.group.category.group.MultiGroupListFragment;

/**
 * Posted by MultiGroupListFragment 2000 ms after each onStart. Nothing in the app names a step for
 * it to start, so it does no work.
 */
public class DelayedStartTask implements Runnable {
    final MultiGroupListFragment fragment;

    public DelayedStartTask(MultiGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    }
}
