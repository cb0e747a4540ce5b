/*
 * Per-session holder of the six chat DAOs over one database. For each DAO, the constructor clones
 * its config from the master's shared map, sets the identity scope, builds the DAO with that
 * config and this session, and registers it under its entity class so generic entity calls can
 * find it. The getters hand out these same instances for the life of the session.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.evmevo.android.lib.chat.model.BlockedRoomDao;
import com.evmevo.android.lib.chat.model.ChatMessageDao;
import com.evmevo.android.lib.chat.model.OptionDao;
import com.evmevo.android.lib.chat.model.ProfileDao;
import com.evmevo.android.lib.chat.model.RoomDao;
import com.evmevo.android.lib.chat.model.UnreadMsgDao;

import java.util.Map;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

public class ChatDaoSession extends AbstractDaoSession {

    /**
     * Each config is a per-session clone, so setting the identity scope here leaves the master's
     * map and other sessions untouched.
     */
    private final DaoConfig optionConfig;
    private final DaoConfig roomConfig;
    private final DaoConfig chatMessageConfig;
    private final DaoConfig blockedRoomConfig;
    private final DaoConfig unreadMsgConfig;
    private final DaoConfig profileConfig;

    private final OptionDao optionDao;
    private final RoomDao roomDao;
    private final ChatMessageDao chatMessageDao;
    private final BlockedRoomDao blockedRoomDao;
    private final UnreadMsgDao unreadMsgDao;
    private final ProfileDao profileDao;

    public ChatDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The master must already have registered each DAO class; a missing entry makes get return
        // null and the clone call throw.
        optionConfig = daoConfigMap.get(OptionDao.class).clone();
        // The scope is set before the DAO is built from this config; with the Session scope, an
        // entity loaded twice in this session resolves to one cached object.
        optionConfig.initIdentityScope(type);

        roomConfig = daoConfigMap.get(RoomDao.class).clone();
        roomConfig.initIdentityScope(type);

        chatMessageConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageConfig.initIdentityScope(type);

        blockedRoomConfig = daoConfigMap.get(BlockedRoomDao.class).clone();
        blockedRoomConfig.initIdentityScope(type);

        unreadMsgConfig = daoConfigMap.get(UnreadMsgDao.class).clone();
        unreadMsgConfig.initIdentityScope(type);

        profileConfig = daoConfigMap.get(ProfileDao.class).clone();
        profileConfig.initIdentityScope(type);

        // DAOs are built only after every config is scoped, and each one receives this session as
        // its owner.
        optionDao = new OptionDao(optionConfig, this);
        roomDao = new RoomDao(roomConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageConfig, this);
        blockedRoomDao = new BlockedRoomDao(blockedRoomConfig, this);
        unreadMsgDao = new UnreadMsgDao(unreadMsgConfig, this);
        profileDao = new ProfileDao(profileConfig, this);

        // Maps each entity class to its DAO, so the session's generic insert, update and load
        // calls send an entity object to the right table.
        registerDao(OptionEntity.class, optionDao);
        registerDao(RoomEntity.class, roomDao);
        registerDao(ChatMessageEntity.class, chatMessageDao);
        registerDao(BlockedRoomEntity.class, blockedRoomDao);
        registerDao(UnreadMsgEntity.class, unreadMsgDao);
        registerDao(ProfileEntity.class, profileDao);
    }

    public OptionDao getOptionDao() {
        return optionDao;
    }

    public RoomDao getRoomDao() {
        return roomDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public BlockedRoomDao getBlockedRoomDao() {
        return blockedRoomDao;
    }

    public UnreadMsgDao getUnreadMsgDao() {
        return unreadMsgDao;
    }

    public ProfileDao getProfileDao() {
        return profileDao;
    }

}
