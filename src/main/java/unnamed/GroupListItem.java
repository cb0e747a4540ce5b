/*
 * Stores one list entry's columns and a to-one link to an AvailableGroup through groupId.
 * attachSession must run first: it supplies the session that getGroup uses and the DAO that delete
 * and update use, and each of those throws DaoException while none is attached. getGroup and
 * setGroup keep three fields in step: groupId, the cached group, and groupKey, the id that the
 * cached group belongs to.
 */
package unnamed;

import com.lordelio.android.group.core.model.GroupListItemDao;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import rx.Observable;

/**
 * List entry linking to an AvailableGroup by groupId. The group is loaded lazily through the
 * attached AppDaoSession and cached alongside the key it was loaded for.
 */
public class GroupListItem {

  private Long id;

  /**
   * Foreign key for the group link. Changing it with setGroupId makes the next getGroup load the
   * matching group, because it no longer equals groupKey.
   */
  private Long groupId;

  private AvailableGroup group;

  private String listName;

  private Integer position;

  private String section;

  private Date addedAt;

  private Boolean pinned;

  private Boolean hidden;

  private Long sequence;

  private Boolean read;

  /** Used to resolve relations */
  private transient AppDaoSession daoSession;

  /** Used for active entity operations. */
  private transient GroupListItemDao gDao;

  public GroupListItem() {
  }

  public GroupListItem(final Long id, final Long groupId, final String listName,
      final Integer position,
      final String section, final Date addedAt, final Boolean pinned, final Boolean hidden,
      final Long sequence, final Boolean read) {
    this.id = id;
    this.groupId = groupId;
    this.listName = listName;
    this.position = position;
    this.section = section;
    this.addedAt = addedAt;
    this.pinned = pinned;
    this.hidden = hidden;
    this.sequence = sequence;
    this.read = read;
  }

  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public Long getGroupId() {
    return groupId;
  }

  public void setGroupId(final Long groupId) {
    this.groupId = groupId;
  }

  public String getListName() {
    return listName;
  }

  public void setListName(final String listName) {
    this.listName = listName;
  }

  public Integer getPosition() {
    return position;
  }

  public void setPosition(final Integer position) {
    this.position = position;
  }

  public String getSection() {
    return section;
  }

  public void setSection(final String section) {
    this.section = section;
  }

  public Date getAddedAt() {
    return addedAt;
  }

  public void setAddedAt(final Date addedAt) {
    this.addedAt = addedAt;
  }

  public Boolean getPinned() {
    return pinned;
  }

  public void setPinned(final Boolean pinned) {
    this.pinned = pinned;
  }

  public Boolean getHidden() {
    return hidden;
  }

  public void setHidden(final Boolean hidden) {
    this.hidden = hidden;
  }

  public Long getSequence() {
    return sequence;
  }

  public void setSequence(final Long sequence) {
    this.sequence = sequence;
  }

  public Boolean getRead() {
    return read;
  }

  public void setRead(final Boolean read) {
    this.read = read;
  }

  /** To-one relationship, resolved on first access. */
  public AvailableGroup getGroup() {
    final Long __key = this.groupId;
    // Reloads when nothing is cached yet or groupId has changed since the last load. Example: the
    // cache holds key 7, then setGroupId(9) is called; 9 differs from 7, so group 9 is loaded.
    // While groupKey is null, even a null groupId is passed to load.
    if (groupKey == null || !groupKey.equals(__key)) {
      if (daoSession == null) {
        throw new DaoException("Entity is detached from DAO context");
      }
      // The load runs outside the lock. Only the paired assignment below is synchronized.
      final AvailableGroup groupNew = daoSession.getGroupItemDao().load(__key);
      synchronized (this) {
        group = groupNew;
        groupKey = __key;
      }
    }
    return group;
  }

  public void setGroup(final AvailableGroup group) {
    synchronized (this) {
      this.group = group;
      // groupId and groupKey are taken from the new group, so the next getGroup returns it without
      // a lookup. A null group clears the key, and the following getGroup then goes to the
      // session.
      groupId = (group == null) ? null : group.getId();
      groupKey = groupId;
    }
  }

  /**
   * Id that the cached group was loaded or set for. It is transient, so Java serialization leaves
   * it out.
   */
  private transient Long groupKey;

  /**
   * Deletes this entity through its DAO.
   * Entity must be attached to a DAO context.
   */
  public void delete() {
    if (gDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    gDao.delete(this);
  }

  /**
   * Updates this entity through its DAO.
   * Entity must be attached to a DAO context.
   */
  public void update() {
    if (gDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    gDao.update(this);
  }

  public void attachSession(final AppDaoSession daoSession) {
    this.daoSession = daoSession;
    // Passing null detaches the entity. Afterwards getGroup's reload path, delete and update all
    // throw DaoException.
    gDao = daoSession != null ? daoSession.getGroupListItemDao() : null;
  }

  public void setObservable(Observable<GroupListItem> observable) {
    this.observable = observable;
  }

  protected Observable<GroupListItem> observable;
}
