package unnamed;

/**
 * Renders comments whose embedded image was uploaded by the user, as ImageEmbedAdapter does.
 */
public class UserMediaEmbedAdapter extends ImageEmbedAdapter {
}
