/*
 * Runnable that, when run, asks FrescoTilingView for the given view's tiler and refreshes it.
 */
package unnamed;

import com.evmevo.android.lib.widget.uiv.FrescoTilingView;

public class TilingRefreshTask implements Runnable {

    final FrescoTilingView tilingView;

    public TilingRefreshTask(FrescoTilingView tilingView) {
        this.tilingView = tilingView;
    }

    @Override
    public void run() {
        FrescoTilingView.getTiler(tilingView).refresh();
    }
}
