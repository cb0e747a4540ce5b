/*
 * Error mapper for loadSelfPosts: delegates to fallbackSelfPostList, which returns null, so a
 * failed self-posts request emits one null response.
 */
package unnamed;

import rx.functions.Func1;

final class SelfPostListErrorFallback implements Func1 {
    private static final SelfPostListErrorFallback INSTANCE = new SelfPostListErrorFallback();

    private SelfPostListErrorFallback() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return PostFeedRepository.fallbackSelfPostList((Throwable) error);
    }
}
