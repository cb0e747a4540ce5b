/*
 * Appends one further page of members to the owning list on postHandler, with no clearing and no
 * lock. Each post that has a user becomes a profile plus holder. The listener then gets
 * onLoadStateChanged with the Notice's pinned value, and collected usernames are sent when
 * autoLoad is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MemberListApplyMoreTask implements Runnable {
    final MemberListLoadMoreTask loadTask;
    final List members;
    final Notice status;

    MemberListApplyMoreTask(MemberListLoadMoreTask loadTask, List list, Notice notice) {
        this.loadTask = loadTask;
        this.members = list;
        this.status = notice;
    }

    @Override
    public void run() {
        ArrayList<String> ids = new ArrayList<>();
        Iterator it = this.members.iterator();
        while (it.hasNext()) {
            Post row = (Post) it.next();
            UserProfile2 user = row.getUser();
            if (user != null) {
                // Appends after the existing items, so holder indexes continue from the current
                // size.
                this.loadTask.owner.addEntry(new ProfileModel(user), row);
                if (this.loadTask.owner.request.autoLoad) {
                    ids.add(user.getUsername());
                }
            }
        }
        if (this.loadTask.owner.listener != null) {
            this.loadTask.owner.listener.onLoadStateChanged(this.status.getPinned().booleanValue());
        }
        if (this.loadTask.owner.request.autoLoad) {
            // saveIds ignores an empty list.
            this.loadTask.owner.saveIds(ids);
        }
    }
}
