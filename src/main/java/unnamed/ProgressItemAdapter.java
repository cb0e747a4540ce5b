/*
 * Input-header adapter whose input row is a progress card, hidden at construction with
 * setInputVisible(false).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

public class ProgressItemAdapter extends InputHeaderAdapter {

    public ProgressItemAdapter(CommentAdapter adapter) {
        super(adapter);
        setInputVisible(false);
    }

    @Override
    protected View inflateInput(LayoutInflater inflater) {
        // Inflated without a parent.
        return inflater.inflate(R.layout.comment_card_progress, null);
    }
}
