/*
 * GroupSelectorListener variant that makes the indicator image visible whenever it is bound.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public class ImageViewVisibilityListener extends GroupSelectorListener{
    @Override
    public void onBindIndicator(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
    }
}
