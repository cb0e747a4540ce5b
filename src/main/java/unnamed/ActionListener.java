package unnamed;

/**
 * Marker type of the handlers AppCore.setSessionHandler accepts.
 */
public interface ActionListener {
}
