/*
 * Display callbacks for a post list: clearing and filling it, progress, empty and error states,
 * removing one post by id, and short messages.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface PostListView {
    void clearList();

    void hideProgress();

    void showEmpty();

    void showErrorCode(int statusCode);

    void showErrorCode2(int statusCode);

    void removePost(String postId);

    void showPosts(List<PostListItem> list, boolean endReached, Map<String, String> args);

    void showPosts(List<PostListItem> list, boolean endReached, boolean pageSizeFlag, boolean fromStorage, Map<String, String> args);

    void showToast(String message);
}
