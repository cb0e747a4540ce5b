/*
 * Reports a successful coin comment to the OM SDK tracker as a CommentCounter event, using the
 * text and count captured at construction.
 */
package unnamed;

class CoinSendSuccessRunnable implements Runnable {
    final CommentListingEventHandler owner;
    final String text;
    final int count;

    CoinSendSuccessRunnable(CommentListingEventHandler handler, String text, int count) {
        this.owner = handler;
        this.text = text;
        this.count = count;
    }

    @Override
    public void run() {
        AppController.getInstance().getOmSdk().trackEvent("CommentCounter", "CoinCommentSendSuccess", this.text, this.count);
    }
}
