/*
 * Supplies the recent-updates presenter with a post list adapter built from the inherited source,
 * listener and limit.
 */
package unnamed;

import com.lordelio.android.chat.component.user.UserPostView;

public final class RecommendedUsersSource extends UserRecentUpdatesPresenter {
    private static long sequence = 0;
    /**
     * Static final, so this is computed once when the class loads: sequence becomes 1, and every
     * instance shares one key.
     */
    private static final String cacheKey = "recommended-users-" + Clock.now() + "-" + (++sequence);
    private UserPostListAdapter provider;

    @Override
    public ItemBindingAdapter<UserPostPresenter, UserPostViewHolder, UserPostView> createBindingAdapter() {
        provider = new UserPostListAdapter(cacheKey, source, listener, limit);
        return provider;
    }

}
