/*
 * The page count comes from the sign-in state cached at construction and updated only in
 * refreshIfChanged, so a sign-in or sign-out reaches the pager only after that method is called.
 * getItem builds a new fragment for a position, and getPageTitle names it from resources. The
 * static badge helpers read counts from app singletons and need no adapter instance. While
 * loggedIn is false getCount is 1, so the pager only asks for position 0.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.coin.transaction.TranFragment;
import com.lordelio.android.chat.component.group.noti.GroupNotifFragment;
import com.lordelio.android.chat.component.group.userlist.ChatRequestUserListFragment;
import com.lordelio.android.chat.component.room.ChatListFragment;

/**
 * The sub-tabs of the Activities home tab: notifications, chats, chat requests and coin
 * transactions. A guest sees the notifications tab only. Each tab's badge counts what is unread
 * there.
 */
public class ActivitiesPagerAdapter extends FragmentPagerAdapter {

    /** Told when the tabs changed after a sign-in or sign-out. */
    public interface PagerListener {
        void onPagesChanged();
    }

    /**
     * getItem, getPageTitle and getTabBadgeCount all switch on these positions, so this numbering
     * is the order the tabs appear in.
     */
    private static final int NOTIF_TAB = 0;
    private static final int CHAT_TAB = 1;
    private static final int REQUEST_TAB = 2;
    private static final int COIN_TAB = 3;

    private final Context context;
    private PagerListener listener;
    /**
     * The sign-in state that the current page count was built from, compared against the live
     * state in refreshIfChanged.
     */
    private boolean loggedIn;

    public ActivitiesPagerAdapter(FragmentManager fm, Context context, SyncQueue requestQueue, NotificationHelper notificationHelper) {
        super(fm);
        this.context = context;
        this.loggedIn = isLoggedIn();
    }

    public static int getNotifTabIndex() {
        return NOTIF_TAB;
    }

    public static int getChatTabIndex() {
        return CHAT_TAB;
    }

    /** The notifications' unread count while their tab is shown, else 0. */
    public static long getNotifBadgeCount(boolean isTabShown) {
        return isTabShown ? GroupNotifFragment.getCachedRefreshTime() : 0;
    }

    /** What the tab at tabPos shows as unread; nothing for a guest. */
    public static long getTabBadgeCount(boolean isLoggedIn, int tabPos) {
        // A guest gets 0 at every position, the notifications tab included.
        if (!isLoggedIn) {
            return 0;
        }
        switch (tabPos) {
            case NOTIF_TAB:
                return getNotifBadgeCount(true);
            case CHAT_TAB:
                return getChatUnreadCount();
            case REQUEST_TAB:
                return AppCore.getInstance().getApiClient().getChatRequestCount();
            // The coin tab and any other position show no badge.
            default:
                return 0;
        }
    }

    /** Unread chat messages of the signed-in chat account. */
    public static long getChatUnreadCount() {
        String owner = AppContext.getInstance().settings.getAccount();
        // Without an account there is no owner to count for, so 0 is returned without querying the
        // store.
        return owner == null ? 0 : AppContext.getInstance().optionStore.countUnread(owner);
    }

    private static boolean isLoggedIn() {
        return AppController.getInstance().getSettingsStore().isLoggedIn();
    }

    public void setListener(PagerListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the tabs when the sign-in state changed since they were built. */
    public void refreshIfChanged() {
        boolean now = isLoggedIn();
        // Only an actual change notifies, so repeated calls in the same state rebuild nothing.
        if (now != loggedIn) {
            loggedIn = now;
            // The pager learns the new count before the listener runs, since the listener loops
            // over getCount.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onPagesChanged();
            }
        }
    }

    @Override
    public int getCount() {
        // Four tabs when signed in; a guest sees only position 0.
        return loggedIn ? 4 : 1;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment; FragmentPagerAdapter calls getItem only for a position
        // that has no fragment yet.
        switch (position) {
            case CHAT_TAB: {
                ChatListFragment fragment = new ChatListFragment();
                Bundle args = new Bundle();
                args.putBoolean("relocated_chat", false);
                fragment.setArguments(args);
                return fragment;
            }
            case REQUEST_TAB: {
                ChatRequestUserListFragment fragment = new ChatRequestUserListFragment();
                Bundle args = new Bundle();
                args.putBoolean("show_received_pending", true);
                args.putBoolean("show_sent_approved", true);
                fragment.setArguments(args);
                return fragment;
            }
            case COIN_TAB:
                return new TranFragment();
            // Position 0 and any unmatched position give the notifications fragment.
            default:
                return new GroupNotifFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case CHAT_TAB:
                return context.getString(R.string.activities_tab_chats);
            case REQUEST_TAB:
                return context.getString(R.string.activities_tab_requests);
            case COIN_TAB:
                return context.getString(R.string.activities_tab_coins);
            // Position 0 and any unmatched position take the notifications title, matching
            // getItem.
            default:
                return context.getString(R.string.activities_tab_notifications);
        }
    }
}
