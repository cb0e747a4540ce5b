/*
 * A single shared Func1 that turns each PostItem2 it receives into its cached PostDetail by
 * calling PostDetail.of.
 */
package unnamed;

import rx.functions.Func1;

final class PostDetailMapper implements Func1 {

    private static final PostDetailMapper instance = new PostDetailMapper();

    private PostDetailMapper() {

    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object model) {
        return PostDetail.of((PostItem2) model);
    }
}
