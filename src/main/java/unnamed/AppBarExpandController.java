/*
 * Keeps one shared controller that, once attach hands it an AppBarLayout and registers it on
 * EventBus2, turns expand and collapse calls into AppBarExpandEvent posts and applies each
 * received event to the layout. expand and collapse act only below API 21, and only when the
 * tracked state differs, so repeated calls post nothing. detach unregisters, drops the layout and
 * clears the shared instance, so the next getInstance builds a fresh controller whose tracked
 * state starts as collapsed (false).
 */
package unnamed;

import android.os.Build;
import android.support.design.widget.AppBarLayout;
import com.squareup.otto.Subscribe;

/**
 * Expands or collapses the app bar through the event bus on pre-Lollipop devices.
 */
public class AppBarExpandController {
    private static AppBarExpandController instance;
    private AppBarLayout appBarLayout;

    /**
     * Tracks the last state this controller posted, not the layout's real state; a user drag of
     * the bar does not change it.
     */
    private boolean expanded;
    /**
     * One event object is reused for every post, with its flag rewritten before each post.
     */
    private AppBarExpandEvent event;

    public static AppBarExpandController getInstance() {
        if (instance == null) {
            instance = new AppBarExpandController();
        }
        return instance;
    }

    public static class AppBarExpandEvent {
        public boolean expanded;

        public AppBarExpandEvent(boolean expanded) {
            this.expanded = expanded;
        }
    }

    public void attach(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
        EventBus2.register(this);
    }

    public void detach() {
        EventBus2.unregister(this);

        this.appBarLayout = null;
        instance = null;
    }

    private void dispatchExpanded(boolean expanded) {
        // With no attached layout, nothing is posted and the tracked state stays as it was, so
        // expand before attach has no effect.
        if (appBarLayout != null) {
            if (event == null) {
                event = new AppBarExpandEvent(expanded);
            }
            event.expanded = expanded;
            EventBus2.post(event);
            this.expanded = expanded;
        }
    }

    public void expand() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (!isExpanded()) {
                dispatchExpanded(true);
            }
        }
    }

    public void collapse() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (isExpanded()) {
                dispatchExpanded(false);
            }
        }
    }

    /**
     * Receives this controller's own posts and any other AppBarExpandEvent on the bus, and applies
     * whichever direction the flag says.
     */
    @Subscribe
    public void onRequestCollapseAppBarEvent(AppBarExpandEvent event) {
        if (this.appBarLayout != null) {
            this.appBarLayout.setExpanded(event.expanded);
        }
    }

    public boolean isExpanded() {
        return this.expanded;
    }
}
