package unnamed;

import rx.functions.Func1;

/**
 * Turns any error in loadPosts into a null response. It is stateless and shared.
 */
final class PostsErrorFallback3 implements Func1 {
    private static final PostsErrorFallback3 INSTANCE = new PostsErrorFallback3();

    private PostsErrorFallback3() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return PostFeedRepository.fallbackPostDetail((Throwable) error);
    }
}
