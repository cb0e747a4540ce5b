package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the state area of a list screen: a header for the empty state, a content text, an error
 * text and a loading view, found in the given item view. Only one state shows at a time, and
 * reset hides the whole area. key is the bus scope of the screen, null for none.
 */
public class BaseViewHolder implements ListStateController {

    protected final View itemView;
    protected View headerView;
    protected TextView contentView;
    protected TextView errorView;
    protected View loadingView;
    protected String key;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
        contentView = (TextView) itemView.findViewById(R.id.contentText);
        errorView = (TextView) itemView.findViewById(R.id.errorView);
        loadingView = itemView.findViewById(R.id.loadingView);
    }

    @Override
    public void reset() {
        itemView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        show(false, false, false);
        setText(contentView, message);
    }

    @Override
    public void showLoading() {
        show(false, true, false);
        setVisible(contentView, false);
    }

    public void showError(String message) {
        show(false, false, true);
        setVisible(contentView, false);
        errorView.setText(message);
    }

    @Override
    public void showEmpty() {
        show(true, false, false);
        setVisible(contentView, false);
    }

    @Override
    public void showEmptyMessage(String message) {
        show(true, false, false);
        setText(contentView, message);
    }

    private void show(boolean header, boolean loading, boolean error) {
        itemView.setVisibility(View.VISIBLE);
        setVisible(headerView, header);
        setVisible(loadingView, loading);
        setVisible(errorView, error);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
