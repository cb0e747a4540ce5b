package unnamed;

/**
 * One row of the coin transaction list: the stored transaction with its sender and post, once
 * looked up.
 */
public class NotificationItem extends ListItem<Tran> {
    private UserProfile2 user;
    private PostItem2 post;

    public NotificationItem(Tran tran) {
        super(tran);
    }

    public Tran getTran() {
        return data;
    }

    public UserProfile2 getUser() {
        return user;
    }

    public void setUser(UserProfile2 user) {
        this.user = user;
    }

    public PostItem2 getPost() {
        return post;
    }

    public void setPost(PostItem2 post) {
        this.post = post;
    }

    /** The server's message for the transaction. */
    public String getFormattedText() {
        return data.getToken();
    }

    /** Seconds since the transaction was created (the target id holds its created_at). */
    public long getElapsedSeconds() {
        Long created = data.getTargetId();
        return created == null ? 0 : Math.max(0, Clock.now() / 1000 - created);
    }

    /** The sender's avatar, shown as the left thumbnail. */
    public String getDisplayName() {
        return user == null ? null : user.getAvatarUrl();
    }

    /** The post's thumbnail, shown as the right thumbnail. */
    public String getCaption() {
        return post == null ? null : post.getThumbnailUrl();
    }

    /** A completed transaction (status 1). */
    public boolean isVisible() {
        Integer status = data.getStatus();
        return status != null && status == 1;
    }
}
