package unnamed;

/**
 * A renderer that reports its row timings to one listener.
 */
public interface RendererHost {
    void setListener(RendererLifecycleListener listener);
}
