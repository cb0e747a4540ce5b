package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * Post binder for the header. It hides the extra views and the second text, and linkifies the
 * first text after binding.
 */
public class LinkifyingCommentAdapter
        extends MediaPostItemBinder {

    public LinkifyingCommentAdapter(String s, AocSettings aocsettings, CoreDataController coredatacontroller, SessionManager sessionmanager) {
        super(s, false, aocsettings, coredatacontroller, sessionmanager);
    }

    @Override
    public void bindView(PostListAdapter.PostViewHolder postviewholder, FeedItem feeditem, int i) {
        super.bindView(postviewholder, feeditem, i);
    }

    @Override
    public void bindTextWithView(TextView view, View view1){}

    @Override
    public void bindViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }

    @Override
    public void bindTextPair(TextView textview, TextView textview1) {
        (new Handler()).post(LinkifyRunnable.create(textview));
    }

    @Override
    public void bindPostTexts(FeedItem feeditem, TextView textview, TextView textview1) {
        textview1.setVisibility(View.GONE);
        // Hides the first text when it is empty, so no blank row shows.
        textview.setVisibility(textview.getText().length() != 0 ? View.VISIBLE : View.GONE);
    }

}
