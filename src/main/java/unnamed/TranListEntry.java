/*
 * Entity row with author, list id, title and sort key, plus a to-one relation to a Tran keyed by
 * tranId. getTran loads it lazily through the AppDaoSession set by setSession and caches it with
 * tranKey, reloading when tranId changes. setTran writes object, id and key at once. Without a
 * session, resolving a new key throws DaoException.
 */
package unnamed;

import com.lordelio.android.group.core.model.TranListItemDao;

import de.greenrobot.dao.DaoException;
import rx.Observable;

public class TranListEntry {

    protected Observable<TranListEntry> helper;
    /** Used to resolve relations */
    private transient AppDaoSession session;
    private transient TranListItemDao tranListItemDao;
    private Tran tran;
    private Long tranKey;

    private Long id;
    private Long authorId;
    private Long listId;
    private String title;
    private Long tranId;
    private String sortKey;

    public TranListEntry() {
    }

    public TranListEntry(Long id, Long authorId, Long listId, String title, Long tranId, String sortKey) {
        this.id = id;
        this.authorId = authorId;
        this.listId = listId;
        this.title = title;
        this.tranId = tranId;
        this.sortKey = sortKey;
    }

    /**
     * A null session detaches the entry and clears tranListItemDao.
     */
    public void setSession(AppDaoSession session) {
        this.session = session;
        tranListItemDao = session != null ? session.getTranListItemDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public Long getListId() {
        return listId;
    }

    public void setListId(Long listId) {
        this.listId = listId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getTranId() {
        return tranId;
    }

    public void setTranId(Long tranId) {
        this.tranId = tranId;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /** To-one relationship, resolved on first access. */
    public Tran getTran() {
        Long __key = this.tranId;
        // Reloads when tranKey is null or differs from tranId; with tranId null the cache never
        // matches, so each call asks the session again. Only the assignment pair is locked, not
        // the load.
        if (tranKey == null || !tranKey.equals(__key)) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Tran tranNew = session.getTranDao().load(__key);
            synchronized (this) {
                tran = tranNew;
                tranKey = __key;
            }
        }
        return tran;
    }

    public void setTran(Tran tran) {
        synchronized (this) {
            this.tran = tran;
            // A null tran clears tran, tranId and tranKey together; a non-null Tran's id becomes
            // tranId even when that id is itself null.
            tranId = tran == null ? null : tran.getId();
            tranKey = tranId;
        }
    }

    public void setHelper(Observable<TranListEntry> helper) {
        this.helper = helper;
    }

}
