/*
 * Builds the argument bundles for a comment listing. The three factories differ only in the
 * direction they store (1, -1 or 0), and create fills in the fragment class, the target, the url
 * and the ordering.
 */
package unnamed;

import android.os.Bundle;

import com.evmevo.android.comments.CommentSystem;
import com.evmevo.android.comments.ui.fragment.CommentSystemListingFragment;

/**
 * The bundles CommentDataManager.openFragment opens a comment listing from: the listing of the
 * target (its id is the listing's url), one step forward, back or in place.
 */
final class ListingBundles {
    static final String KEY_TARGET_TYPE = "target_type";
    static final String KEY_TARGET_ID = "target_id";
    static final String KEY_DIRECTION = "direction";

    private ListingBundles() {
    }

    static Bundle forNext(String targetType, String targetId) {
        return create(targetType, targetId, 1);
    }

    static Bundle forPrevious(String targetType, String targetId) {
        return create(targetType, targetId, -1);
    }

    static Bundle forCurrent(String targetType, String targetId) {
        return create(targetType, targetId, 0);
    }

    private static Bundle create(String targetType, String targetId, int direction) {
        Bundle bundle = new Bundle();
        // The class name tells the opener which fragment to create from this bundle.
        bundle.putString(CommentDataManager.KEY_FRAGMENT_CLASS, CommentSystemListingFragment.class.getName());
        bundle.putString(KEY_TARGET_TYPE, targetType);
        bundle.putString(KEY_TARGET_ID, targetId);
        bundle.putInt(KEY_DIRECTION, direction);
        // The target id is stored twice, also under url, which is the listing's comment URL.
        bundle.putString("url", targetId);
        // Listings opened this way are always sorted by score.
        bundle.putInt("order", CommentSystem.ORDER_SCORE);
        return bundle;
    }
}
