package unnamed;

public class SilentNotifAction extends NotifAction {
    public SilentNotifAction(int type, String action, String text1, String text2) {
        super(type, action, text1, text2);
        enabled = false;
        setSound(true);
    }
}
