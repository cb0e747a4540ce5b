/*
 * Binds a list of comment wrappers by handing each row to a text, media or user-media sub-adapter,
 * chosen by the comment's type. All three sub-adapters share the same list and presenter. While
 * binding, a row is marked for a day separator when its date differs from the row above. The class
 * also reports the first and last order keys of level-1 comments, unless a fixed key overrides
 * them. Recycled views go back to the sub-adapter that built them, found through a string tag.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmevo.android.comments.model.constant.CommentConstant;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own yyyy-MM-dd instance; the
     * formatted strings are compared to detect day changes.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new DateFormatThreadLocal();
    /**
     * The same list object is passed to all three sub-adapters through setWrappers, so positions
     * here match positions there.
     */
    private List<CommentWrapper> comments;
    private CommentItemRenderer mTextFactory;
    private ImageEmbedAdapter mMediaFactory;
    private ImageEmbedAdapter mUserMediaFactory;
    private CommentAdapterBase.CommentActionListener mListener;
    /**
     * When non-empty, both getFirstOrderKey and getLastOrderKey return it as-is instead of
     * scanning the list.
     */
    private String fixedOrderKey = null;
    private boolean enabled = false;
    private CommentItem mCallbacks;

    /**
     * Scale 0 and a null post id are handed on to the factory methods.
     */
    public CommentAdapter(List<CommentWrapper> commentWrappers) {
        this(commentWrappers, 0.0f, null);
    }

    /**
     * The create methods are called from this constructor, so a subclass override runs before that
     * subclass's own fields are assigned.
     */
    public CommentAdapter(List<CommentWrapper> commentWrappers, float scale, String postId) {
        comments = commentWrappers;
        mCallbacks = new DefaultCommentStyle();

        mTextFactory = createTextFactory(scale, postId);
        mMediaFactory = createMediaFactory(scale, postId);
        mUserMediaFactory = createUserMediaFactory(scale, postId);

        // Wires each sub-adapter with the shared list and the default presenter; setCallbacks
        // later replaces the presenter in all three.
        CommentAdapterBase[] adapters = new CommentAdapterBase[]{mTextFactory, mMediaFactory, mUserMediaFactory};
        for (CommentAdapterBase a : adapters) {
            a.setWrappers(comments);
            a.setPresenter(mCallbacks);
        }
    }

    protected CommentItemRenderer createTextFactory(float scale, String postId) {
        return new CommentItemRenderer();
    }

    protected ImageEmbedAdapter createMediaFactory(float scale, String postId) {
        return new ImageEmbedAdapter();
    }

    /**
     * Returns a UserMediaEmbedAdapter, so user-media rows use that subclass behind the
     * ImageEmbedAdapter type.
     */
    protected ImageEmbedAdapter createUserMediaFactory(float scale, String postId) {
        return new UserMediaEmbedAdapter();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private String formatDate(long time) {
        return DATE_FORMAT.get().format(new Date(time));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        CommentWrapper current = comments.get(position);

        boolean needsSeparator = true;
        boolean needsOldCommentsSep = false;

        if (position > 0) {
            CommentWrapper top = comments.get(position - 1);
            // The first row always gets a separator; later rows get one only when the day strings
            // differ. For example, two times an hour apart on the same day format equally, giving
            // false.
            needsSeparator = !TextUtils.equals(formatDate(current.getTime()), formatDate(top.getTime()));
            if(current.isPending() && !top.isPending()) {
            }
        }

        CommentBindingOptions options = new CommentBindingOptions(needsSeparator, needsOldCommentsSep);

        // View types 1 and 2 go to the two media factories and anything else goes to text; the tag
        // written here is what recycleView reads back.
        switch (type) {
            case 1:
                convertView = mMediaFactory.getView(position, convertView, parent, getItem(position), options);
                convertView.setTag(AppResources.id.comment_type, "media");
                break;
            case 2:
                convertView = mUserMediaFactory.getView(position, convertView, parent, getItem(position), options);
                convertView.setTag(AppResources.id.comment_type, "user-media");
                break;
            default:
                convertView = mTextFactory.getView(position, convertView, parent, getItem(position), options);
                convertView.setTag(AppResources.id.comment_type, "text");
        }

        return convertView;

    }

    public void setListener(CommentAdapterBase.CommentActionListener listener) {
        mListener = listener;
        mTextFactory.setListener(listener);
        mMediaFactory.setListener(listener);
        mUserMediaFactory.setListener(listener);
    }

    public void setCallbacks(CommentItem callbacks) {
        mCallbacks = callbacks;
        mTextFactory.setPresenter(callbacks);
        mMediaFactory.setPresenter(callbacks);
        mUserMediaFactory.setPresenter(callbacks);
    }

    public void setFixedOrderKey(String fixedOrderKey) {
        this.fixedOrderKey = fixedOrderKey;
    }

    /**
     * Scans forward for the first level-1 comment. For example, levels [2, 1, 1] return the key at
     * index 1, while an empty list or one with no level-1 comment returns null.
     */
    public String getFirstOrderKey() {
        if (TextUtils.isEmpty(fixedOrderKey)) {
            for (int i = 0; i < comments.size(); i++) {
                CommentWrapper cw = comments.get(i);
                if (cw.getLevel() == 1) {
                    return cw.getOrderKey();
                }
            }
            return null;
        } else {
            return fixedOrderKey;
        }
    }

    /**
     * Same rule as getFirstOrderKey but scans from the end, so levels [1, 1, 2] return the key at
     * index 1.
     */
    public String getLastOrderKey() {
        if (TextUtils.isEmpty(fixedOrderKey)) {
            for (int i = comments.size() - 1; i >= 0; i--) {
                CommentWrapper cw = comments.get(i);
                if (cw.getLevel() == 1) {
                    return cw.getOrderKey();
                }
            }
            return null;
        } else {
            return fixedOrderKey;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns: 0, 1 and 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        CommentWrapper cw = comments.get(position);
        return cw.getType() == CommentConstant.TYPE_MEDIA ? 1 : (cw.getType() == CommentConstant.TYPE_USER_MEDIA ? 2 : 0);
    }

    public void recycleView(View view) {
        Object oType = view.getTag(AppResources.id.comment_type);
        // Views without a String tag, or with an unknown one, are left alone.
        if (oType != null && oType instanceof String) {
            String type = (String) oType;
            if ("media".equals(type)) {
                mMediaFactory.onViewRecycled(view);
            } else if ("user-media".equals(type)) {
                mUserMediaFactory.onViewRecycled(view);
            } else if ("text".equals(type)) {
                mTextFactory.onViewRecycled(view);
            }
        }
    }
}
