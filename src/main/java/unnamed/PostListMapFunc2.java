/*
 * Maps a list of ApiPost objects to PostDetail items by looking up each post id in the app
 * database and wrapping the stored post with PostDetail.of. Order and size follow the input, and
 * an empty list gives an empty result. One shared instance serves every call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.lordelio.android.group.core.model.api.ApiPost;
import rx.functions.Func1;

final class PostListMapFunc2 implements Func1 {
    private static final PostListMapFunc2 INSTANCE = new PostListMapFunc2();

    private PostListMapFunc2() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        List<ApiPost> postList = (List<ApiPost>) o;

        ArrayList<PostDetail> postDetails = new ArrayList<>();
        for (ApiPost post : postList) {
            PostDetail postDetail = PostDetail.of(AppController.getInstance().getDbManager().getPost(post.id));
            postDetails.add(postDetail);
        }

        return postDetails;
    }
}
