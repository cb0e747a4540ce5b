/*
 * An item entity that points to a GroupCategory by categoryId and resolves it lazily.
 * setDaoSession attaches a session. getCategory loads the category through that session's
 * groupCategoryDao and remembers which id it was loaded for. setCategory sets the object and the
 * id together.
 */
package unnamed;

import com.lordelio.android.group.core.model.GroupCategoryListItemDao;

import de.greenrobot.dao.DaoException;

public class GroupCategoryListItem {
    protected EntityRef<GroupCategoryListItem> ref;
    private transient AppDaoSession daoSession;
    private transient GroupCategoryListItemDao dao;
    private GroupCategory category;
    private Long categoryKey;
    private Long id;
    private Long categoryId;
    private String label;

    public GroupCategoryListItem() {
    }

    public GroupCategoryListItem(Long id, Long categoryId, String label) {
        this.id = id;
        this.categoryId = categoryId;
        this.label = label;
    }

    public void setDaoSession(AppDaoSession daoSession) {
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getGroupCategoryListItemDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    // Loads the category lazily and caches it until the category id changes
    public GroupCategory getCategory() {
        Long categoryId = this.categoryId;
        // Example: with categoryId 5 and nothing cached, the call loads key 5 and stores
        // categoryKey 5. After setCategoryId(7), the keys differ, so the next call loads 7.
        if (categoryKey == null || !categoryKey.equals(categoryId)) {
            if (daoSession == null) {
                // setDaoSession must have been called with a non-null session before a load can
                // happen.
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupCategory loaded = daoSession.getGroupCategoryDao().load(categoryId);
            // The load runs outside the lock; only the pair category and categoryKey is written
            // under it, so the two change together.
            synchronized (this) {
                category = loaded;
                categoryKey = categoryId;
            }
        }
        return category;
    }

    public void setCategory(GroupCategory category) {
        synchronized (this) {
            this.category = category;
            // Keeping categoryKey equal to the new id stops the next getCategory from loading over
            // the object just set.
            categoryId = category == null ? null : category.getCategoryId();
            categoryKey = categoryId;
        }
    }

    public void setRef(EntityRef<GroupCategoryListItem> ref) {
        this.ref = ref;
    }

}
