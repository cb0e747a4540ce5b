/*
 * Post actions a presenter must carry out, plus the error and vote-finished notifications it
 * accepts.
 */
package unnamed;

public interface PostActions {

    void reportPost(String postId, String reason);
    void flagPost(String postId);
    void setCaption(String postId, String captionText);

    void notifyError(String error);
    void deletePost(String postId);
    void onVoteDone();
}
