package unnamed;

import java.util.ArrayList;

/** The comments a listing shows, in list order; whether the list also shows a header row. */
public class CommentWrapperList<T> extends ArrayList<T> {
    private boolean hasHeaderItem;

    public T getItem(int index) {
        return get(index);
    }

    public void setHasHeaderItem(boolean hasHeaderItem) {
        this.hasHeaderItem = hasHeaderItem;
    }

    public boolean hasHeaderItem() {
        return hasHeaderItem;
    }
}
