/*
 * Dirty bits drive which outputs are rebound. Bit 0x1 means a new item or a whole-object change,
 * 0x2 is field 13, 0x4 is field 8, and invalidateAll sets 0x8. setGroup and the item's own change
 * events set these bits. executeBindings takes them under the lock and tests one mask per output,
 * so a change to one property rewrites only the views that depend on it. The avatar image is
 * exposed but not bound.
 */
package unnamed;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.DynamicUtil;
import android.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds a PostItem: its caption into subtitleText, and its daily post label and color into
 * nameText.
 */
public class GroupItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarImage, 3);
    }
    // variables
    private PostItem mGroup;
    private long mDirtyFlags = -1L;
    // views
    public final SimpleDraweeView avatarImage;

    public final RelativeLayout root;

    public final TextView nameText;
    public final TextView subtitleText;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PostItem group = mGroup;
        int groupDailyPostsColor = 0;
        java.lang.String groupDailyPostLabel;
        boolean groupDailyPostLabelEmpty;
        Spannable groupCaption;

        // Mask 0xf covers all four input bits; with none set, every output stays at its default
        // and no view is written.
        if ((dirtyFlags & 0xfL) != 0) {
            // The caption mask 0xb is 0x1|0x2|0x8. Example: only field 13 changed, so dirtyFlags
            // is 0x2. Then 0xb & 0x2 is non-zero and the caption is re-read, while 0x9 & 0x2 and
            // 0xd & 0x2 are zero, so the color and the label are left as they are.
            if ((dirtyFlags & 0xbL) != 0 && group != null) {
                // read group.caption
                groupCaption = group.getCaption();
            } else {
                groupCaption = null;
            }
            // The color mask 0x9 has no per-field bit, so the color follows the daily post count
            // only when a new item is set, the item reports a whole-object change, or the binding
            // is invalidated. A null item counts as zero posts and gets the same color as an item
            // whose count is 0.
            if ((dirtyFlags & 0x9L) != 0) {
                // read group.dailyPosts == 0
                boolean groupDailyPostsEQ0 = (group != null ? group.getDailyPosts() : 0) == 0;
                if((dirtyFlags & 0x9L) != 0) {
                    if(groupDailyPostsEQ0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // text color depends on whether the group has any daily posts
                groupDailyPostsColor = ((groupDailyPostsEQ0) ? (DynamicUtil.getColorFromResource(getRoot(), 2131689801)) : (DynamicUtil.getColorFromResource(getRoot(), 2131689799)));
            }
            // The label mask 0xd is 0x1|0x4|0x8, so a field 8 change re-reads only the label.
            if ((dirtyFlags & 0xdL) != 0) {
                if (group != null) {
                    // read group.dailyPostLabel
                    groupDailyPostLabel = group.getDailyPostLabel();
                } else {
                    groupDailyPostLabel = null;
                }
                // read TextUtils.isEmpty(group.dailyPostLabel)
                groupDailyPostLabelEmpty = TextUtils.isEmpty(groupDailyPostLabel);
                // TextUtils.isEmpty is true for both null and "", so a missing item, a null label
                // and an empty label are all treated alike.
                if((dirtyFlags & 0xdL) != 0) {
                    if(groupDailyPostLabelEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            } else {
                groupDailyPostLabel = null;
                groupDailyPostLabelEmpty = false;
            }
        } else {
            groupDailyPostsColor = 0;
            groupDailyPostLabelEmpty = false;
            groupCaption = null;
            groupDailyPostLabel = null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if (groupDailyPostLabelEmpty) {
                // An empty or null label is written as "", so nameText is cleared rather than
                // given null.
                groupDailyPostLabel = "";
            }
        } else {
            groupDailyPostLabel = null;
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.nameText.setTextColor(groupDailyPostsColor);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.nameText, groupDailyPostLabel);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, groupCaption);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public GroupItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Four views are mapped: slot 0 is the root, slots 1 and 2 are the subtitle and name texts
        // from layout tags, and slot 3 is the avatar found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.avatarImage = (SimpleDraweeView) bindings[3];
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 11 :
                setGroup((PostItem) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setGroup(PostItem Group) {
        // Moves the change listener to the new item, so events from a replaced item no longer mark
        // this binding dirty.
        updateRegistration(0, Group);
        this.mGroup = Group;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGroup((PostItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroup(PostItem object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field id 8 sets 0x4, which only the label mask 0xd includes.
            case 8: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 13: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public static GroupItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_group_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GroupItemBinding(bindingComponent, view);
    }
}
