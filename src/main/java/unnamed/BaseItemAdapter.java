package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the post row renderers. renderTracker stays null until a listener is set, so
 * subclasses check it before each call.
 */
public abstract class BaseItemAdapter implements RendererHost {
    protected RendererLifecycleListener renderTracker;

    public BaseItemAdapter() {
    }

    @Override
    public void setListener(RendererLifecycleListener listener) {
        this.renderTracker = listener;
    }

    public abstract View getView(int position, Context context, View convertView, ViewGroup parent, FeedItem item);

    public void onMovedToScrapHeap(View view) {
    }
}
