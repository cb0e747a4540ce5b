/*
 * An ImageWrapper whose URL and size are set once at construction.
 */
package unnamed;

/**
 * An image given by its URL and size.
 */
public class SimpleImageWrapper implements ImageWrapper {
    private final String url;
    private final int width;
    private final int height;

    /**
     * Nothing is checked, so a null url or a zero or negative size is stored and returned as
     * given.
     */
    public SimpleImageWrapper(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
