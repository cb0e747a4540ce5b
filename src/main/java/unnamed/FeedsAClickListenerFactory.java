package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.postlist.myfeeds.CombinedFeedsFragment;

/**
 * Click listener that forwards clicks to the fragment's button click handler.
 */
public final class FeedsAClickListenerFactory implements View.OnClickListener {

    private final CombinedFeedsFragment fragment;

    /**
     * The constructor is private; create() is the only way to get an instance, and it returns a
     * plain OnClickListener.
     */
    private FeedsAClickListenerFactory(CombinedFeedsFragment fragment) {

        this.fragment = fragment;
    }

    public static View.OnClickListener create(CombinedFeedsFragment fragment) {
        return new FeedsAClickListenerFactory(fragment);
    }

    /**
     * This method handles the click events.
     */
    @Override
    public void onClick(View view) {

        this.fragment.onFeedButtonClick(view);
    }
}
