/*
 * Empty EventListener that UniversalImageViewParams uses as its default listener.
 */
package unnamed;

import com.evmevo.android.lib.widget.uiv.UniversalImageView;

final class NoOpListener implements UniversalImageView.EventListener {

}
