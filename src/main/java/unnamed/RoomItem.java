/*
 * A row of the room list, built from a RoomEntity and a LevelItem, with its display texts prepared
 * as spannables at construction. Its key and jid both come from the entity's name, and its status
 * comes from the entity's unread count. Its selected flag is set by RoomDataModel from the
 * blocked-room data and from follow and unfollow calls.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;

public class RoomItem implements ChatListItem {

    Spannable nameText;
    Spannable timeText;
    Spannable subtitleText;
    RoomEntity info;
    LevelItem user;
    boolean selected;


    public RoomItem(RoomEntity info, LevelItem user, boolean selected) {
        this.info = info;
        this.user = user;
        this.selected = selected;
        // updateSpannables reads the entity without a null check, so the constructor needs a
        // non-null entity.
        updateSpannables();
    }

    /** The jid of the room's other user, or null when there is no entity. */
    public String getJid() {
        return info != null ? info.getName() : null;
    }

    public String getName() {
        return info != null ? info.getLastMessage() : "";
    }

    @Override
    public Spannable getNameText() {
        return nameText;
    }

    @Override
    public Spannable getTimeText() {
        return timeText;
    }

    @Override
    public Spannable getSubtitleText() {
        return subtitleText;
    }

    @Override
    public LevelItem getLevelItem() {
        return user;
    }

    @Override
    public boolean isPending() {
        // Status 0 counts as pending and 1 as approved. A missing unread count falls back to 0, so
        // it reads as pending.
        return getStatus() == 0;
    }

    @Override
    public boolean isApproved() {
        return getStatus() == 1;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * The texts are computed only here. A null message or topic becomes a single space, and a null
     * creation time becomes 0 before it is formatted.
     */
    public void updateSpannables() {
        RoomEntity info = this.info;
        String msg = info.getLastMessage();
        if(msg == null) {
            msg = " ";
        }

        String date = info.getTopic();
        if (date == null) {
            date = " ";
        }

        long lastMessageData = unboxLong(info.getCreatedAt());


        //set time
        String timeText = AppController.getInstance().cacheManager.formatTimestamp(lastMessageData);

        this.nameText = new SpannableString(msg);
        this.timeText = new SpannableString(timeText);
        this.subtitleText = new SpannableString(date);
    }

    public int getStatus() {
        return unboxInt(info.getUnreadCount(), 0);
    }

    public void setSelected(boolean select) {
        this.selected = select;
    }

    @Override
    public String getKey() {
        return info != null ? info.getName() : null;
    }


    private long unboxLong(Long l) {
        return unboxLong(l, 0);
    }

    private long unboxLong(Long l, long fallback) {
        if(l != null) return l; else return fallback;
    }

    private int unboxInt(Integer i, int fallback) {
        if(i != null) return i; else return fallback;
    }

}
