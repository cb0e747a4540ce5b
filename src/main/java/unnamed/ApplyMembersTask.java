/*
 * Rebuilds the owning member list from one fetched page of posts after FetchMembersTask has read
 * it. It runs on postHandler, clears the list, and then adds one profile and holder for each post
 * that has a user. It then reports completion to the listener and, when autoLoad is set, sends the
 * collected usernames.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ApplyMembersTask implements Runnable {
    final FetchMembersTask fetchTask;
    final List members;
    final Notice status;

    ApplyMembersTask(FetchMembersTask fetchMembersTask, List list, Notice notice) {
        this.fetchTask = fetchMembersTask;
        this.members = list;
        this.status = notice;
    }

    @Override
    public void run() {
        // Holds the list's lock so clearing and refilling cannot interleave with MemberListApplyStatusTask,
        // which locks the same object.
        synchronized (this.fetchTask.owner) {
            // Clears the profiles and their holders together, so the refill starts with both lists
            // aligned at index 0.
            this.fetchTask.owner.clear();
            ArrayList<String> ids = new ArrayList<>();
            Iterator it = this.members.iterator();
            while (it.hasNext()) {
                Post row = (Post) it.next();
                UserProfile2 user = row.getUser();
                // Posts with no user are skipped, so the list can end up shorter than the page.
                if (user != null) {
                    this.fetchTask.owner.addEntry(new ProfileModel(user), row);
                    if (this.fetchTask.owner.request.autoLoad) {
                        ids.add(user.getUsername());
                    }
                }
            }

            if (this.fetchTask.owner.listener != null) {
                // Passes the Notice's pinned value and the refresh flag that was given to
                // loadAsync.
                this.fetchTask.owner.listener.onLoadFinished(this.status.getPinned().booleanValue(), this.fetchTask.refreshFlag);
            }

            if (this.fetchTask.owner.request.autoLoad) {
                // This runs after the listener call and sends nothing if no usernames were
                // collected.
                this.fetchTask.owner.saveIds(ids);
            }

        }
    }
}
