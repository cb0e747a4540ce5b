/*
 * Coordinates one SwipeRefreshLayout with the child pages of a ViewPager under an AppBarLayout.
 * Each page talks over a bus key from keyFor; the controller subscribes on every key and records
 * child register and scroll events. It enables the layout only when the selected page's child is
 * registered, the app bar offset is 0, the pager is not being dragged, and the child is at its top
 * or has a refresh pending. A pull is forwarded to the selected page's key, and children send back
 * refresh state. setRefreshLayouts has to run before onResume, or the offset listener is never
 * added.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import android.support.v4.util.ArrayMap;
import com.squareup.otto.Subscribe;

public class CountdownTimer extends BaseDataHelper
        implements AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener{

    private int verticalOffset = 0;
    private int selectedPosition = 0;
    private int scrollState = 0;

    /**
     * Bus keys subscribed to in onCreate and unsubscribed in onDestroy; keys added after onCreate
     * miss the subscription.
     */
    private ArrayList<String> childKeys = new ArrayList<>();
    /**
     * Keys whose child has posted a ChildTabRegisterEvent; refresh stays disabled for any page
     * whose key is not here.
     */
    private HashSet<String> registeredKeys = new HashSet<>();
    /**
     * Latest scroll event per key; a key with no entry counts as being at the top.
     */
    private ArrayMap<String, ChildTabScrollEvent> childScrollStates = new ArrayMap<>();
    /**
     * Keys treated as having a refresh pending, which enables refresh even when the child is
     * scrolled down. Filled only through addRefreshingKey and never cleared here.
     */
    private HashSet<String> refreshingKeys = new HashSet<>();

    private SwipeRefreshLayout swipeRefreshLayout;
    private AppBarLayout appBarLayout;

    /**
     * Creates keys for positions 0 to maxNumOfChild - 1; for example, 3 gives the keys for 0, 1
     * and 2.
     */
    public CountdownTimer(int maxNumOfChild) {
        for (int i = 0; i < maxNumOfChild; i++) {
            registerChild(i);
        }
    }

    public void addChildKey(String childKey) {
        this.childKeys.add(childKey);
    }
    public void registerChild(int position) {
        addChildKey(keyFor(position));
    }
    public void addRefreshingKey(String childKey) {
        this.refreshingKeys.add(childKey);
    }

    /**
     * Position-to-key mapping shared with the children, so a child given keyFor(n) exchanges
     * events with page n.
     */
    public static String keyFor(int position) {
        return "SwipeRefreshParentController_" + position;
    }

    // Life Cycle
    public void setRefreshLayouts(SwipeRefreshLayout swipeRefreshLayout, AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        if (this.swipeRefreshLayout != null) {
            // Pull gestures on the layout then arrive at onRefresh.
            this.swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes on every child key so that events posted per key reach the @Subscribe
        // handlers below.
        setChildrenRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        setChildrenRefreshing(false);
        detach();
    }

    private void detach() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(null);
        }
        swipeRefreshLayout = null;
        appBarLayout =  null;
    }

    private void setChildrenRefreshing(boolean refreshing) {
        for (int i = 0; i < childKeys.size(); i++) {
            if (refreshing) {
                EventBus2.register(childKeys.get(i), this);
            } else {
                EventBus2.unregister(childKeys.get(i), this);
            }
        }
    }

    // Helpers
    private boolean isRegistered(String key) {
        return registeredKeys.contains(key);
    }

    // Event Handler
    @Subscribe
    public void onChildTabRegisterEvent(ChildTabRegisterEvent event) {
        registeredKeys.add(event.tag);
    }

    @Subscribe
    public void onChildTabScrollChangedEvent(ChildTabScrollEvent event) {
        // Keeps only the latest event per key, replacing any earlier one.
        childScrollStates.put(event.tag, event);
        updateRefreshEnabled();
    }
    @Subscribe
    public void onChildTabRefreshStateChangeEvent(RefreshStateEvent event) {
        // Applies any child's refresh state to the shared layout, whichever page posted it.
        setRefreshingState(event.refreshing);
    }
    private void setRefreshingState(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    // Listener
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.verticalOffset = verticalOffset;
        updateRefreshEnabled();
    }
    @Override
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        updateRefreshEnabled();
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // NO ACTION
    }
    @Override
    public void onPageSelected(int position) {
        this.selectedPosition = position;
        updateRefreshEnabled();
        // Stops the spinner when switching pages, since that state belonged to the previous page.
        setRefreshingState(false);
    }
    /**
     * Only the selected page's child receives the pull, through its own key.
     */
    @Override
    public void onRefresh() {
        // Forward to next level
        EventBus2.post(keyFor(selectedPosition), new ParentSwipeRefreshEvent());
    }

    // Logic
    private boolean isChildAtTop(String key) {
        ChildTabScrollEvent event = childScrollStates.get(key);
        // With no scroll event yet, the child has not reported leaving the top, so it counts as at
        // the top.
        return event == null ? true : event.top == 0;
    }
    private boolean isAppBarAtTop() {
        return verticalOffset == 0;
    }
    private boolean isRefreshPending(String key) {
        return refreshingKeys.contains(key);
    }
    private boolean isDragging() {
        return scrollState == ViewPager.SCROLL_STATE_DRAGGING;
    }

    private void updateRefreshEnabled() {
        String key = CountdownTimer.keyFor(selectedPosition);

        boolean isRegistered = isRegistered(key);
        boolean isRefreshPending = isRefreshPending(key);
        boolean isAppBarAtTop = isAppBarAtTop();
        boolean isChildAtTop = isChildAtTop(key);
        boolean isDragging = isDragging();

        // The last clause reduces to isRefreshPending || isChildAtTop. Example: page 1 is
        // selected, its child is registered, the app bar offset is 0 and the pager is idle. If the
        // child last reported top -40 with no pending refresh, the result is false; with a pending
        // refresh, it is true.
        boolean enabled = isRegistered
                && isAppBarAtTop
                && !isDragging
                && (isRefreshPending || (!isRefreshPending && isChildAtTop));

        // Before setRefreshLayouts or after onDestroy there is no layout, and the computed value
        // is dropped.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }
}
