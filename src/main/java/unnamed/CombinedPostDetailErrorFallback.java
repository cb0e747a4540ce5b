/*
 * Turns an error in the combined-feed request into the value returned by
 * PostFeedRepository.fallbackCombinedPostDetail, which is null, so loadCombinedPosts emits one
 * null item instead of failing.
 */
package unnamed;

import rx.functions.Func1;

final class CombinedPostDetailErrorFallback implements Func1 {
    private static final CombinedPostDetailErrorFallback INSTANCE = new CombinedPostDetailErrorFallback();

    private CombinedPostDetailErrorFallback() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        // One shared, stateless instance serves every subscription; the cast relies on
        // onErrorReturn always passing a Throwable.
        return PostFeedRepository.fallbackCombinedPostDetail((Throwable) error);
    }
}
