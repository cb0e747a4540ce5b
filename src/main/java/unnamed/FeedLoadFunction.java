package unnamed;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import rx.functions.Func1;

final class FeedLoadFunction implements Func1 {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    private static final FeedLoadFunction INSTANCE;

    private FeedLoadFunction() {
    }

    static {
        INSTANCE = new FeedLoadFunction();
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object key) {
        // The input must be the feed key String.
        String feedKey = (String)key;
        // Reads at most 500 items of the list (no sub key) from offset 0, read ones included. An
        // empty list gives an empty result.
        List<PostListItem> items = AppContext.getInstance().getDbManager().getAllUserPostRecords(feedKey, "", 0L, 500, 0);
        List<PostDetail> posts = new ArrayList<>();
        for (PostListItem item : items) {
            posts.add(PostDetail.of(item.getPost()));
        }
        return Observable.just(posts);
    }
}
