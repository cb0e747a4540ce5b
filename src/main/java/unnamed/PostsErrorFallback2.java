package unnamed;

import rx.functions.Func1;

/**
 * Turns any error in loadSelfPosts into a null response. It is stateless and shared.
 */
final class PostsErrorFallback2 implements Func1 {
    private static final PostsErrorFallback2 INSTANCE = new PostsErrorFallback2();

    private PostsErrorFallback2() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return PostFeedRepository.fallbackSelfPostList((Throwable) error);
    }
}
