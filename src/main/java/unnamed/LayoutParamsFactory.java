package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout params for views added in code.
 */
public final class LayoutParamsFactory {

    private LayoutParamsFactory() {
    }

    public static final class Frame {
        private Frame() {
        }

        /** Full width, wrapping the height. */
        public static FrameLayout.LayoutParams create() {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
