package unnamed;

/**
 * Behaviour flags for a notification type.
 */
public class NotifAction {
    private int type = -1;
    private String action = "DEFAULT_NOTI_ACTION";

    protected String text1;
    protected String text2;
    protected boolean enabled = true;
    protected boolean sound = false;
    protected boolean badge = false;
    protected boolean dismissable = false;

    protected boolean vibrate = false;
    protected boolean ongoing = false;
    /** Who handled the notification last, for the logs. */
    protected String source;

    public NotifAction() {
    }

    public NotifAction(int type, String action, String text1, String text2) {
        this.type = type;
        this.action = action;
        setText1(text1);
        setText2(text2);
    }

    public void performAction(String source) {
        // Notification specific action
    }

    public NotifAction setSource(String source) {
        this.source = source;
        return this;
    }

    public NotifAction setCaller(String caller) {
        return setSource(caller);
    }

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public NotifAction setText1(String text1) {
        this.text1 = text1;
        return this;
    }

    public String getText1() {
        return text1;
    }

    public NotifAction setText2(String text2) {
        this.text2 = text2;
        return this;
    }

    public String getText2() {
        return text2;
    }

    public NotifAction setEnabled(boolean b) {
        enabled = b;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public NotifAction setSound(boolean sound) {
        this.sound = sound;
        return this;
    }

    public boolean isSound() {
        return sound;
    }

    public NotifAction setBadge(boolean badge) {
        this.badge = badge;
        return this;
    }

    public boolean isBadge() {
        return badge;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    public NotifAction setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
        return this;
    }
}
