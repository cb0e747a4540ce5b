package unnamed;

/**
 * A row that shows one text resource and, optionally, an icon resource (0 for none).
 */
public abstract class CommentResourceConfig {
    public abstract int getIconResId();

    public abstract int getTextResId();
}
