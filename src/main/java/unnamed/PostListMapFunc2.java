package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.lordelio.android.group.core.model.api.ApiPost;

/**
 * Replaces each API post with the database record for its id, keeping input order; the posts must
 * have been inserted first.
 */
final class PostListMapFunc2 implements Function {
    private static final PostListMapFunc2 INSTANCE = new PostListMapFunc2();

    private PostListMapFunc2() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        List<ApiPost> postList = (List<ApiPost>) o;

        ArrayList<PostDetail> postDetails = new ArrayList<>();
        for (ApiPost post : postList) {
            PostDetail postDetail = PostDetail.of(AppController.getInstance().getDbManager().getItemById(post.id));
            postDetails.add(postDetail);
        }

        return postDetails;
    }
}
