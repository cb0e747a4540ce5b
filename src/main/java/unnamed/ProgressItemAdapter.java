package unnamed;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Input header adapter whose input row is the progress card. It starts with the input hidden.
 */
public class ProgressItemAdapter extends InputHeaderAdapter {

    public ProgressItemAdapter(CommentAdapter commentadapter) {
        super(commentadapter);
        setInputVisible(false);
    }

    @Override
    protected View inflateInput(LayoutInflater layoutinflater) {
        return layoutinflater.inflate(R.layout.comment_card_progress, null);
    }
}
