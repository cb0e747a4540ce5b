package unnamed;

/**
 * Timing hooks of a list row renderer: inflating a row, the whole getView call, and filling the
 * row's content.
 */
public interface RendererLifecycleListener {
    void onInflateBegin();

    void onInflateEnd();

    void onGetViewBegin(int position);

    void onGetViewEnd(int position);

    void onFillContentBegin(int position);

    void onFillContentEnd(int position);
}
