package unnamed;

/**
 * Turns any error in loadCombinedPosts into a null response. It is stateless and shared.
 */
final class PostsErrorFallback1 implements Function {
    private static final PostsErrorFallback1 INSTANCE = new PostsErrorFallback1();

    private PostsErrorFallback1() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return PostFeedRepository.fallbackCombinedPostDetail((Throwable) p1);
    }
}
