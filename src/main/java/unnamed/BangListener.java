/*
 * Callback for the like-button burst animation: when the animation ends it removes the owner's
 * SmallBang view from the content view that LikeClickListener added it to.
 */
package unnamed;

import android.view.ViewGroup;

import xyz.hanks.library.SmallBangListener;

class BangListener implements SmallBangListener {
    final LikeClickListener owner;
    final ViewGroup contentView;

    BangListener(LikeClickListener owner, ViewGroup contentView) {
        this.owner = owner;
        this.contentView = contentView;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        this.contentView.removeView(this.owner.bang);
    }
}
