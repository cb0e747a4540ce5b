package unnamed;

import com.evmevo.android.lib.chat.api.User;
import com.evmevo.android.lib.chat.model.BlockedRoomDao;
import com.evmevo.android.lib.chat.model.ChatMessageDao;
import com.evmevo.android.lib.chat.model.OptionDao;
import com.evmevo.android.lib.chat.model.ProfileDao;
import com.evmevo.android.lib.chat.model.RoomDao;
import com.evmevo.android.lib.chat.model.UnreadMsgDao;

import java.util.List;
import java.util.Map;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * The chat database of one device: rooms, messages, unread markers, blocked rooms, profiles and
 * a few keyed options. One process-wide instance, made on first use over the session the install
 * preferences keep on the "core" database (CoreDatabaseHelper), or over its own session when they
 * are not set yet. Every row belongs to an owner jid.
 */
public class ChatStore {

    /** Room type of a one-to-one chat. */
    public static final String ROOM_TYPE_CHAT = "chat";
    /** Blocked-room action of a block. */
    public static final int ACTION_BLOCK = 1;

    private static ChatStore instance;

    private final ChatDaoSession database;

    public static synchronized ChatStore getInstance() {
        if (instance == null) {
            AppContext app = AppContext.getInstance();
            if (app.preferences != null) {
                // The session the install preferences already keep open on the same database.
                instance = new ChatStore(app.preferences.getDao());
            } else {
                // AppContext.init must run first: the store opens its database with that context.
                if (app.context == null) {
                    throw new IllegalStateException("AppContext is not initialized");
                }
                instance = new ChatStore(new ChatDaoMaster(new CoreDatabaseHelper(app.context).getWritableDatabase()).openSession());
            }
        }
        return instance;
    }

    ChatStore(ChatDaoSession database) {
        this.database = database;
    }

    public ChatDaoSession getDatabase() {
        return database;
    }

    // =================================================
    //       Rooms

    /** The room with the given key, or null. */
    public RoomEntity getRoom(String ownerJid, String roomKey) {
        return database.getRoomDao().queryBuilder()
                .where(RoomDao.Properties.jid.eq(ownerJid), RoomDao.Properties.name.eq(roomKey))
                .limit(1).unique();
    }

    /** Rooms of an owner, the latest message first. */
    public List<RoomEntity> getRooms(String ownerJid) {
        return database.getRoomDao().queryBuilder()
                .where(RoomDao.Properties.jid.eq(ownerJid))
                .orderDesc(RoomDao.Properties.createdAt)
                .list();
    }

    private RoomEntity getOrCreateRoom(String ownerJid, String roomKey) {
        RoomEntity room = getRoom(ownerJid, roomKey);
        if (room == null) {
            room = new RoomEntity();
            room.setJid(ownerJid);
            room.setName(roomKey);
            room.setAvatar(ROOM_TYPE_CHAT);
            database.getRoomDao().insert(room);
        }
        return room;
    }

    /**
     * A chat opened before its first message (Chat now) gets a room with the user's name and no time yet,
     * which MsgActivity needs and MsgInputModule takes as a new conversation; a stored room stays as it is.
     */
    public void createRoom(String ownerJid, String roomKey, String nick) {
        if (ownerJid != null && getRoom(ownerJid, roomKey) == null) {
            upsertRoom(ownerJid, roomKey, nick, null, 0, 0);
        }
    }

    /**
     * Creates the room if needed and makes message its last message. A nick, when given, becomes
     * the room's user name.
     */
    public RoomEntity upsertRoom(String ownerJid, String roomKey, String nick, String message, long timestamp, int status) {
        RoomEntity room = getOrCreateRoom(ownerJid, roomKey);
        if (nick != null) {
            room.setLastMessage(nick);
        }
        room.setTopic(message);
        room.setCreatedAt(timestamp);
        room.setUnreadCount(status);
        database.getRoomDao().update(room);
        return room;
    }

    public void updateLastMessage(String ownerJid, String roomKey, String nick, String message, Long timestamp, Integer status) {
        RoomEntity room = getRoom(ownerJid, roomKey);
        if (room == null) {
            return;
        }
        if (nick != null) {
            room.setLastMessage(nick);
        }
        room.setTopic(message);
        room.setCreatedAt(timestamp);
        room.setUnreadCount(status);
        database.getRoomDao().update(room);
    }

    public void clearLastMessage(String ownerJid, String roomKey) {
        updateLastMessage(ownerJid, roomKey, null, null, null, null);
    }

    public void setUnreadCount(String ownerJid, String roomKey, int count) {
        RoomEntity room = getRoom(ownerJid, roomKey);
        if (room != null) {
            room.setUnreadCount(count);
            database.getRoomDao().update(room);
        }
    }

    /** Stores the unsent text typed in a room. */
    public void setRoomDescription(String ownerJid, String roomKey, String draft) {
        RoomEntity room = getOrCreateRoom(ownerJid, roomKey);
        room.setExtra(draft);
        database.getRoomDao().update(room);
    }

    /** Updates the user shown for a room; does nothing when the room is not stored. */
    public void updateRoom(String ownerJid, String roomKey, String userName, String displayName, String avatarUrl, String email, String profileUrl) {
        RoomEntity room = getRoom(ownerJid, roomKey);
        if (room == null) {
            return;
        }
        room.setLastMessage(userName);
        room.setLastSenderJid(displayName);
        room.setStatus(avatarUrl);
        room.setOwnerJid(email);
        room.setDescription(profileUrl);
        database.getRoomDao().update(room);
    }

    public RoomEntity findCachedUser(String ownerJid, String roomKey) {
        return getRoom(ownerJid, roomKey);
    }

    public void updateCachedUser(String ownerJid, String roomKey, String userName, String displayName, String avatarUrl, String email, String profileUrl) {
        updateRoom(ownerJid, roomKey, userName, displayName, avatarUrl, email, profileUrl);
    }

    /** Updates each stored room of the owner whose key is a jid of the map with that user. */
    public void updateRoomsWithUsers(String ownerJid, Map<String, User> users) {
        for (RoomEntity room : getRooms(ownerJid)) {
            User user = users.get(room.getName());
            if (user != null) {
                updateRoom(ownerJid, room.getName(), user.username, user.display_name, user.avatar_url, user.email, user.profile_url);
            }
        }
    }

    public void deleteRoom(String ownerJid, String roomKey) {
        RoomDao dao = database.getRoomDao();
        dao.deleteInTx(dao.queryBuilder()
                .where(RoomDao.Properties.jid.eq(ownerJid), RoomDao.Properties.name.eq(roomKey))
                .list());
    }

    /** Removes what the conversation left besides its room and messages: its unread markers. */
    public void deleteConversation(String ownerJid, String roomKey) {
        clearUnread(ownerJid, roomKey);
    }

    // =================================================
    //       Messages

    public ChatMessageEntity saveMessage(String ownerJid, String roomKey, String fromJid, String toJid, String body, long timestamp) {
        ChatMessageEntity msg = new ChatMessageEntity();
        msg.setOwnerJid(ownerJid);
        msg.setMessageId(roomKey);
        msg.setFromJid(fromJid);
        msg.setToJid(toJid);
        msg.setBody(body);
        msg.setStatus(0);
        msg.setType(0);
        msg.setTimestamp(timestamp);
        database.getChatMessageDao().insert(msg);
        return msg;
    }

    public ChatMessageEntity getMessage(String ownerJid, long id) {
        return database.getChatMessageDao().queryBuilder()
                .where(ChatMessageDao.Properties.ownerJid.eq(ownerJid), ChatMessageDao.Properties.id.eq(id))
                .limit(1).unique();
    }

    /**
     * Messages of a room, the newest first. A beforeId or sinceId above 0 keeps only the older or
     * newer ones; a limit above 0 caps the count.
     */
    public List<ChatMessageEntity> getMessages(String ownerJid, String roomKey, long beforeId, long sinceId, int limit) {
        QueryBuilder<ChatMessageEntity> qb = database.getChatMessageDao().queryBuilder()
                .where(ChatMessageDao.Properties.ownerJid.eq(ownerJid), ChatMessageDao.Properties.messageId.eq(roomKey));
        if (beforeId > 0) {
            qb.where(ChatMessageDao.Properties.id.lt(beforeId));
        }
        if (sinceId > 0) {
            qb.where(ChatMessageDao.Properties.id.gt(sinceId));
        }
        qb.orderDesc(ChatMessageDao.Properties.id);
        if (limit > 0) {
            qb.limit(limit);
        }
        return qb.list();
    }

    public void updateMessage(ChatMessageEntity msg) {
        database.getChatMessageDao().update(msg);
    }

    public void replaceMessage(ChatMessageEntity msg) {
        database.getChatMessageDao().insertOrReplace(msg);
    }

    public void deleteMessage(long id) {
        database.getChatMessageDao().deleteByKey(id);
    }

    public void deleteMessages(String ownerJid, String roomKey) {
        ChatMessageDao dao = database.getChatMessageDao();
        dao.deleteInTx(dao.queryBuilder()
                .where(ChatMessageDao.Properties.ownerJid.eq(ownerJid), ChatMessageDao.Properties.messageId.eq(roomKey))
                .list());
    }

    // =================================================
    //       Unread

    public void addUnreadMessage(String ownerJid, String roomKey, String content) {
        database.getUnreadMsgDao().insert(new UnreadMsgEntity(null, ownerJid, roomKey, content, Clock.currentTimeMillis(), false));
    }

    /** Unread messages of all the owner's rooms, the newest first. */
    public List<UnreadMsgEntity> getUnreadMessages(String ownerJid) {
        return database.getUnreadMsgDao().queryBuilder()
                .where(UnreadMsgDao.Properties.ownerJid.eq(ownerJid))
                .orderDesc(UnreadMsgDao.Properties.id).list();
    }

    public long countUnread(String ownerJid, String roomKey) {
        return database.getUnreadMsgDao().queryBuilder()
                .where(UnreadMsgDao.Properties.ownerJid.eq(ownerJid), UnreadMsgDao.Properties.roomJid.eq(roomKey))
                .count();
    }

    /** Unread messages of all the owner's rooms. */
    public long countUnread(String ownerJid) {
        return database.getUnreadMsgDao().queryBuilder()
                .where(UnreadMsgDao.Properties.ownerJid.eq(ownerJid))
                .count();
    }

    public void clearUnread(String ownerJid, String roomKey) {
        UnreadMsgDao dao = database.getUnreadMsgDao();
        dao.deleteInTx(dao.queryBuilder()
                .where(UnreadMsgDao.Properties.ownerJid.eq(ownerJid), UnreadMsgDao.Properties.roomJid.eq(roomKey))
                .list());
    }

    // =================================================
    //       Blocked rooms

    public void blockRoom(String ownerJid, String roomKey) {
        if (!isRoomBlocked(ownerJid, roomKey)) {
            database.getBlockedRoomDao().insert(new BlockedRoomEntity(null, ownerJid, roomKey, Clock.currentTimeMillis(), ACTION_BLOCK, 1));
        }
    }

    /** Lifts a block: the room's blocked rows are removed. */
    public void ignoreRoom(String ownerJid, String roomKey) {
        BlockedRoomDao dao = database.getBlockedRoomDao();
        dao.deleteInTx(dao.queryBuilder()
                .where(BlockedRoomDao.Properties.ownerJid.eq(ownerJid), BlockedRoomDao.Properties.roomKey.eq(roomKey))
                .list());
    }

    /** The inbox row's block (FollowTask): the room is blocked as the conversation's block does it. */
    public void follow(String ownerJid, String roomKey) {
        blockRoom(ownerJid, roomKey);
    }

    /** The inbox row's unblock (UnfollowTask). */
    public void unfollow(String ownerJid, String roomKey) {
        ignoreRoom(ownerJid, roomKey);
    }

    public boolean isRoomBlocked(String ownerJid, String roomKey) {
        return database.getBlockedRoomDao().queryBuilder()
                .where(BlockedRoomDao.Properties.ownerJid.eq(ownerJid), BlockedRoomDao.Properties.roomKey.eq(roomKey),
                        BlockedRoomDao.Properties.action.eq(ACTION_BLOCK))
                .count() > 0;
    }

    public List<BlockedRoomEntity> getBlockedRooms(String ownerJid) {
        return database.getBlockedRoomDao().queryBuilder()
                .where(BlockedRoomDao.Properties.ownerJid.eq(ownerJid))
                .list();
    }

    // =================================================
    //       Profiles

    /** The stored profile of a jid, or null. */
    public ProfileEntity getProfile(String jid) {
        if (jid == null) {
            return null;
        }
        return database.getProfileDao().queryBuilder()
                .where(ProfileDao.Properties.jid.eq(jid))
                .limit(1).unique();
    }

    /** Stores the user as the profile of its jid, replacing the one stored before. */
    public void saveProfile(User user) {
        ProfileEntity profile = getProfile(user.jid);
        if (profile == null) {
            profile = new ProfileEntity();
            profile.setJid(user.jid);
        }
        profile.setDisplayName(user.display_name);
        profile.setAvatarUrl(user.avatar_url);
        profile.setStatusText(user.username);
        profile.setEmail(user.email);
        profile.setPhone(user.account_id);
        profile.setLocale(user.profile_url);
        database.getProfileDao().insertOrReplace(profile);
    }

    // =================================================
    //       Options: the chat jid and who follows whom

    private String getOption(String key) {
        OptionEntity option = database.getOptionDao().queryBuilder()
                .where(OptionDao.Properties.keyProperty.eq(key))
                .limit(1).unique();
        return option != null ? option.getValue() : null;
    }

    private void setOption(String key, String value) {
        OptionEntity option = database.getOptionDao().queryBuilder()
                .where(OptionDao.Properties.keyProperty.eq(key))
                .limit(1).unique();
        if (option == null) {
            database.getOptionDao().insert(new OptionEntity(null, key, value));
        } else {
            option.setValue(value);
            database.getOptionDao().update(option);
        }
    }

    public void setChatJid(String jid) {
        setOption("chat_jid", jid);
    }

    private static String followKey(String fromJid, String toJid) {
        return "follow:" + fromJid + ":" + toJid;
    }

    /** Records that fromJid follows toJid. */
    public void requestFollow(String fromJid, String toJid) {
        setOption(followKey(fromJid, toJid), "1");
    }

    public boolean isFollowing(String fromJid, String toJid) {
        return "1".equals(getOption(followKey(fromJid, toJid)));
    }

    public boolean isFollowedBy(String jid, String otherJid) {
        return isFollowing(otherJid, jid);
    }
}
