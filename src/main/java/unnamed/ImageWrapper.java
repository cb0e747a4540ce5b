package unnamed;

/**
 * One image to show: its URL and its size in pixels.
 */
public interface ImageWrapper {
    String getUrl();

    int getWidth();

    int getHeight();
}
