/*
 * Forwards a tapped mention and its account id to the renderer's notifyShare, after recording the
 * tap time in lastClickTime.
 */
package unnamed;

class MentionClickBridge implements CommentItemRenderer.MentionSpan.MentionClickCallback {
    final CommentItemRenderer renderer;

    @Override
    public void onMentionClicked(String mention, String accountId) {
        this.renderer.lastClickTime = Clock.now();
        this.renderer.notifyShare(mention, accountId);
    }

    MentionClickBridge(CommentItemRenderer commentItemRenderer) {
        this.renderer = commentItemRenderer;
    }
}
