/*
 * Chat request loader for sent requests whose size is capped at three while the fragment's
 * capSentPreview is set.
 */
package unnamed;

class SentRequestLoader extends ChatRequestLoader {
    final ChatRequestFragment fragment;

    SentRequestLoader(ChatRequestFragment fragment, GroupApiTaskController store, CoreDataController api, UserListParams request) {
        super(store, api, request);
        this.fragment = fragment;
    }

    // In preview mode at most three entries are shown
    @Override
    public int size() {
        // Example: 5 entries in preview give 3 and outside preview 5.
        return !fragment.capSentPreview || super.size() < 3 ? super.size() : 3;
    }
}
