/*
 * StateListener whose load callbacks do nothing; UniversalImageViewConfig installs it as its
 * default.
 */
package unnamed;

import com.evmevo.android.lib.widget.universalimageview.UniversalImageView;

final class NoOpStateListener implements UniversalImageView.StateListener {

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadFinished() {

    }
}
