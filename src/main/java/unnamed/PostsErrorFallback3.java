package unnamed;

/**
 * Turns any error in loadPosts into a null response. It is stateless and shared.
 */
final class PostsErrorFallback3 implements Function {
    private static final PostsErrorFallback3 INSTANCE = new PostsErrorFallback3();

    private PostsErrorFallback3() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return PostFeedRepository.fallbackPostDetail((Throwable) p1);
    }
}
