/*
 * Reports a refreshed status to the listener on postHandler, holding the same list lock as
 * ApplyMembersTask so the callback cannot interleave with a rebuild.
 */
package unnamed;

class MemberListApplyStatusTask implements Runnable {
    final UpdateStatusTask statusTask;
    final Notice status;

    MemberListApplyStatusTask(UpdateStatusTask updateStatusTask, Notice notice) {
        this.statusTask = updateStatusTask;
        this.status = notice;
    }

    @Override
    public void run() {
        synchronized (this.statusTask.owner) {
            if (this.statusTask.owner.listener != null) {
                // Always passes true as the refresh argument, together with the pinned value.
                this.statusTask.owner.listener.onLoadFinished(this.status.getPinned().booleanValue(), true);
            }

        }
    }
}
