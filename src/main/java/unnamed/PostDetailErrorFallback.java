/*
 * Shared stateless error mapper for loadPosts; it returns the result of
 * PostFeedRepository.fallbackPostDetail, which is null, so an error becomes a null item.
 */
package unnamed;

import rx.functions.Func1;

final class PostDetailErrorFallback implements Func1 {
    private static final PostDetailErrorFallback INSTANCE = new PostDetailErrorFallback();

    private PostDetailErrorFallback() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return PostFeedRepository.fallbackPostDetail((Throwable) error);
    }
}
