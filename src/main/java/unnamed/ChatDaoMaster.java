/*
 * Registers the six chat DAO classes against a SQLite database at schema version 1 and opens typed
 * sessions over them. Each session gets the database and the shared per-DAO config map. The
 * no-argument form uses session-scoped identity caching, and the other form lets the caller pick
 * the scope.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.evmevo.android.lib.chat.model.BlockedRoomDao;
import com.evmevo.android.lib.chat.model.ChatMessageDao;
import com.evmevo.android.lib.chat.model.OptionDao;
import com.evmevo.android.lib.chat.model.ProfileDao;
import com.evmevo.android.lib.chat.model.RoomDao;
import com.evmevo.android.lib.chat.model.UnreadMsgDao;
import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class ChatDaoMaster extends AbstractDaoMaster {
    @Override
    public AbstractDaoSession newSession() {
        return openSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return openSessionWith(type);
    }

    public ChatDaoMaster(SQLiteDatabase db) {
        // Registration has to finish here, before any session opens, because each session reads
        // its DAO configs from the map this fills.
        super(db, 1);
        registerDaoClass(OptionDao.class);
        registerDaoClass(RoomDao.class);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(BlockedRoomDao.class);
        registerDaoClass(UnreadMsgDao.class);
        registerDaoClass(ProfileDao.class);
    }

    public ChatDaoSession openSession() {
        return new ChatDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }


    public ChatDaoSession openSessionWith(IdentityScopeType type) {
        return new ChatDaoSession(db, type, daoConfigMap);
    }
}
