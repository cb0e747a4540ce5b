package unnamed;

/**
 * The user shown beside a chat row or message: its avatar.
 */
public interface LevelItem {

    String getAvatarUrl();
}
