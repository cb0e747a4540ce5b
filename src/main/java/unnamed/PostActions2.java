package unnamed;

/**
 * A group as the post list screens use it: its key and title, whether its menu may show, and its
 * join state.
 */
public interface PostActions2 {
    String getKey();

    String getTitle();

    boolean isCurrentUserOwner();

    boolean isEditable();

    void setState(int state);
}
