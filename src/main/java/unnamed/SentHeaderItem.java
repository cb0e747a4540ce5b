/*
 * Divider row for the sent chat requests, drawn with the section-divider layout and linked to its
 * fragment.
 */
package unnamed;

class SentHeaderItem extends PostListRequest {
    final ChatRequestFragment fragment;

    SentHeaderItem(ChatRequestFragment fragment, String key) {
        super(key);
        this.fragment = fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_content_section_divider;
    }
}
