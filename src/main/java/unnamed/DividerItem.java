/*
 * Resource config with no icon (zero) and one fixed text resource.
 */
package unnamed;

public class DividerItem extends CommentResourceConfig {
    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public int getTextResId() {
        return 2131689798;
    }
}
