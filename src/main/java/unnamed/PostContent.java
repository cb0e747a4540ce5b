package unnamed;

/**
 * One row of the search and post lists: a post, a user or a search term. Each kind answers what
 * it holds; the rest reads as empty (null, or "" for the secondary text).
 */
public interface PostContent {

    default String getKey() {
        return null;
    }

    default String getTitle() {
        return null;
    }

    default String getLabel() {
        return null;
    }

    default String getUsername() {
        return null;
    }

    default String getUserId() {
        return null;
    }

    default String getDisplayName() {
        return null;
    }

    default LevelItem getLevel() {
        return null;
    }

    default String getLink() {
        return null;
    }

    default String getSecondaryText() {
        return "";
    }

    default LevelItem getBadge() {
        return null;
    }

    default LevelItem getTag() {
        return null;
    }
}
