/*
 * Divider row for the received chat requests, drawn with the section-divider layout and linked to
 * its fragment.
 */
package unnamed;

class ReceivedHeaderItem extends PostListRequest {
    final ChatRequestFragment fragment;

    ReceivedHeaderItem(ChatRequestFragment fragment, String key) {
        super(key);
        this.fragment = fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_content_section_divider;
    }
}
