/*
 * Chat request loader for received requests whose size is capped at three while the fragment's
 * capReceivedPreview is set.
 */
package unnamed;

class ReceivedRequestLoader extends ChatRequestLoader {
    final ChatRequestFragment fragment;

    ReceivedRequestLoader(ChatRequestFragment fragment, GroupApiTaskController store, CoreDataController api, UserListParams request) {
        super(store, api, request);
        this.fragment = fragment;
    }

    // In preview mode at most three entries are shown
    @Override
    public int size() {
        // Example: 7 entries in preview give 3 and outside preview 7, while 2 entries give 2.
        return !fragment.capReceivedPreview || super.size() < 3 ? super.size() : 3;
    }
}
