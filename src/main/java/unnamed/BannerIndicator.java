package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * The page dots under the promo banner carousel (ViewPagerIndicator's circle indicator).
 */
public class BannerIndicator extends CirclePageIndicator {

    public BannerIndicator(Context context) {
        super(context);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
