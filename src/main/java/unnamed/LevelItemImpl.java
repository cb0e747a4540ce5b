package unnamed;

/**
 * A LevelItem over the avatar URL a room stores as its status.
 */
public class LevelItemImpl implements LevelItem {

    private String status;

    public LevelItemImpl(String status) {
        this.status = status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getAvatarUrl() {
        return status;
    }
}
