/*
 * Clears local group membership data and gathers a snapshot of the last-active times first. Each
 * stored group has its member count, joined time and last-active time set to 0. Up to 200 groups
 * that were active are collected into a status object, which is stored as JSON under the key.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiLocalUserGroupsStatus;

import java.util.List;

class GroupStatusResetTask implements Runnable {
    final CoreDataController store;
    final String key;

    GroupStatusResetTask(CoreDataController store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public void run() {
        List<AvailableGroup> groupItems = this.store.daoSession.getGroupItemDao().loadAll();
        if (groupItems != null) {
            ApiLocalUserGroupsStatus apiStatus = new ApiLocalUserGroupsStatus();
            for (AvailableGroup item : groupItems) {
                // Only groups with a positive last-active time are collected. The first 200 in
                // load order are kept, and later ones are still reset but not recorded.
                if (item.getLastActiveAtValue() > 0 && apiStatus.items.size() < 200) {
                    ApiLocalUserGroupsStatus.LocalUserGroupStatus status = new ApiLocalUserGroupsStatus.LocalUserGroupStatus();
                    status.id = item.getGroupId();
                    status.starTs = item.getLastActiveAtValue();
                    apiStatus.items.add(status);
                }
                item.setMemberCount(Integer.valueOf(0));
                item.setJoinedAt(Long.valueOf(0));
                item.setLastActiveAt(Long.valueOf(0));
                this.store.daoSession.getGroupItemDao().update(item);
            }
            // With an empty key the snapshot is built but not stored, and any failure while
            // storing it is ignored.
            if (!TextUtils.isEmpty(this.key)) {
                try {
                    AppCore.getInstance().getApiClient().setLocalGroupsStatus(this.key, JsonUtils.toJson(apiStatus));
                } catch (Exception e) {
                }
            }
        }
    }
}
