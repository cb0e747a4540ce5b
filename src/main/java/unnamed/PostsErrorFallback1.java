package unnamed;

import rx.functions.Func1;

/**
 * Turns any error in loadCombinedPosts into a null response. It is stateless and shared.
 */
final class PostsErrorFallback1 implements Func1 {
    private static final PostsErrorFallback1 INSTANCE = new PostsErrorFallback1();

    private PostsErrorFallback1() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return PostFeedRepository.fallbackCombinedPostDetail((Throwable) error);
    }
}
