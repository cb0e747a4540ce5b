/*
 * Data binding for the view_user_headlines layout. It observes one ProfileModel in slot 0 and
 * writes age, country, level name, last-seen text and a link (or username) into five texts, hiding
 * the status text when the country is empty. Model field changes map to dirty bits as listed on
 * the class. executeBindings rebuilds only the texts whose masks those bits hit, adding local bits
 * to decide the link and country cases.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmevo.android.lib.ui.group.common.UserBadgeIconView;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;

/**
 * Dirty bits: 0x1 model replaced, 0x2 field 6, 0x4 field 12, 0x8 field 1, 0x10 field 3, 0x20 field
 * 16, 0x40 field 10, 0x80 full rebind. Bits from 0x100 up exist only in executeBindings()'s local copy and never
 * reach the field.
 */
public class ViewUserHeadlinesBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;

    /**
     * Indices 6 to 12 are found by id; 0 to 5 are the root and the five bound texts, whose tags
     * the constructor clears.
     */
    private static final SparseIntArray viewsWithIds;

    public final ImageView arrowImage;

    public final ImageView headlinesIcon;

    public final TextView bodyText;

    public final SimpleDraweeView coverImage;

    public final TextView linkText;

    public final LinearLayout leftLayout;

    public final TextView nameText;

    public final LinearLayout rightLayout;

    public final LinearLayout statusLayout;

    public final TextView statusText;

    public final TextView titleText;

    public final LinearLayout rootLayout;

    public final UserBadgeIconView userBadge;

    private ProfileModel model;
    private long dirtyFlags = -1L;

    static {
        includes = null;

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.coverImage, 6);
        viewsWithIds.put(R.id.leftLayout, 7);
        viewsWithIds.put(R.id.statusLayout, 8);
        viewsWithIds.put(R.id.headlinesIcon, 9);
        viewsWithIds.put(R.id.userBadge, 10);
        viewsWithIds.put(R.id.rightLayout, 11);
        viewsWithIds.put(R.id.arrowImage, 12);
    }

    public ViewUserHeadlinesBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, used for the model.
        super(bindingComponent, root, 1);
        // collects the layout's views by index
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewsWithIds);
        this.arrowImage = (ImageView) bindings[12];
        this.headlinesIcon = (ImageView) bindings[9];
        this.bodyText = (TextView) bindings[5];
        this.coverImage = (SimpleDraweeView) bindings[6];
        this.linkText = (TextView) bindings[1];
        this.leftLayout = (LinearLayout) bindings[7];
        this.nameText = (TextView) bindings[4];
        this.rightLayout = (LinearLayout) bindings[11];
        this.statusLayout = (LinearLayout) bindings[8];
        this.statusText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userBadge = (UserBadgeIconView) bindings[10];
        this.bodyText.setTag(null);
        this.linkText.setTag(null);
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Its full-rebind bit makes the first pass fill every text.
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is in every mask in executeBindings(), so assigning it refreshes all five texts.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    // reports whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // sets the bound variable with the given id
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 11 is the model's variable id; other ids are refused with false.
            case 11:
                setModel((ProfileModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(ProfileModel model) {
        // Rehooks the change listener from the old model to the new one before the field changes;
        // a null model just drops it.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            // OR keeps field-change bits that have not been bound yet.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    // marks the bindings affected by a change of a registered observable
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((ProfileModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(ProfileModel model, int fieldId) {
        switch (fieldId) {
            // 0x1 is in all five masks, so field 0 refreshes every text, just as a new model does.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field 1 feeds the age title (mask 0x89).
            case 1:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            // Field 3 feeds the country status text and its visibility (mask 0x91).
            case 3:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            // Fields 6 and 12 both feed the link text (mask 0x87).
            case 6:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            // Field 10 feeds the last-seen body text (mask 0xc1).
            case 10:
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            case 12:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            // Field 16 feeds the level name (mask 0xa1).
            case 16:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
        }
        // Other fields return false and trigger no rebind.
        return false;
    }

    // applies the model's current values to the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock; changes arriving during the pass set new bits for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean linkEmpty = false;
        boolean linkNull = false;
        boolean countryTextEmpty = false;
        int countryTextVisibility = 0;
        String modelLink = null;
        String modelLevelName = null;
        String titleTextStringValueOfModelAge = null;
        String modelLastSeenText = null;
        String modelCountry = null;
        String modelUsername = null;
        String linkTextValue = null;
        ProfileModel model = this.model;

        // 0xff covers every bit the field can hold.
        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0xa1L) != 0) {
                if (model != null) {
                    modelLevelName = model.getLevelName();
                }
            }
            // Link status is worked out here; 0x400 marks a non-null link to be trimmed below.
            if ((dirtyFlags & 0x87L) != 0) {
                if (model != null) {
                    modelLink = model.getLink();
                }
                linkNull = modelLink == null;
                if (linkNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                // A null model shows age "0".
                titleTextStringValueOfModelAge = String.valueOf(model != null ? model.getAge() : 0);
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if (model != null) {
                    modelLastSeenText = model.getLastSeenText();
                }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                if (model != null) {
                    modelCountry = model.getCountry();
                }
                // isEmpty is true for both null and "", so a null model or a country of "" hides
                // the status text.
                countryTextEmpty = TextUtils.isEmpty(modelCountry);
                if (countryTextEmpty) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
                countryTextVisibility = countryTextEmpty ? View.GONE : View.VISIBLE;
            }
        }

        if ((dirtyFlags & 0x400L) != 0) {
            // Trimming makes a link of only spaces count as empty: "  " becomes "" and linkEmpty
            // is true.
            linkEmpty = TextUtils.isEmpty(modelLink != null ? modelLink.trim() : null);
        }
        if ((dirtyFlags & 0x87L) != 0) {
            // A null link was never trimmed, so it is forced to empty here.
            if (linkNull) {
                linkEmpty = true;
            }
            if (linkEmpty) {
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x100L;
            }
        }
        // The username is read only when the link is empty, that is, when 0x200 was just set.
        if ((dirtyFlags & 0x200L) != 0) {
            if (model != null) {
                modelUsername = model.getUsername();
            }
        }
        // Example: link "abc" shows "abc"; a null link or "  " shows the username, which is null
        // when the model is null.
        if ((dirtyFlags & 0x87L) != 0) {
            // falls back to the username when the link is missing or blank
            linkTextValue = linkEmpty ? modelUsername : modelLink;
        }

        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleTextStringValueOfModelAge);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // Text and visibility come from the same country value, so an empty country both
            // blanks and hides the view.
            TextViewBindingAdapter.setText(this.statusText, modelCountry);
            this.statusText.setVisibility(countryTextVisibility);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, modelLevelName);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.bodyText, modelLastSeenText);
        }
        if ((dirtyFlags & 0x87L) != 0) {
            TextViewBindingAdapter.setText(this.linkText, linkTextValue);
        }
    }

    public static ViewUserHeadlinesBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses a root without this layout's tag, so the indices match the tree.
        if (!"layout/view_user_headlines_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewUserHeadlinesBinding(bindingComponent, view);
    }
}
