/*
 * Fills profile detail rows, each found in the bound view by its view id, with a user's fields.
 * createView inflates a row and gives it that id, so later calls to setText, setTextColor and
 * setVisible can locate it. bindRow applies one rule to empty values, either hiding the row or
 * showing a grey dash, chosen by showDashIfEmpty. setView and setUser must be called before
 * binding, and detach turns later row updates into no-ops.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;

public class ProfileInfoBinder {
    private View view;
    private ProfileModel user;
    /**
     * When false, empty values hide their rows; when true, they show an em dash in grey.
     */
    private boolean showDashIfEmpty;
    /**
     * Decides whether bindLocation shows its row in dash mode.
     */
    private boolean showAddress;
    /**
     * Decides whether bindEmail shows its row in dash mode.
     */
    private boolean showEditable;

    public void setView(View view) {
        this.view = view;
    }

    public void setUser(ProfileModel user) {
        this.user = user;
    }

    public void setShowDashIfEmpty(boolean showDashIfEmpty) {
        this.showDashIfEmpty = showDashIfEmpty;
    }

    public void setShowAddress(boolean showAddress) {
        this.showAddress = showAddress;
    }

    // Row view id to label string id
    private static final LinkedHashMap<Integer, Integer> labelIdMap = new LinkedHashMap<Integer, Integer>();

    /**
     * Returns the shared static map itself, so a caller's changes affect every instance; iteration
     * follows the insertion order of the static block.
     */
    public static LinkedHashMap<Integer, Integer> getLabelIdMap() {
        return labelIdMap;
    }

    public void setShowEditable(boolean showEditable) {
        this.showEditable = showEditable;
    }

    static {
        // Each key is a row view id also used by the bind methods below, and each value is a label
        // string id.
        labelIdMap.put(2131820667, 2131297055);
        labelIdMap.put(2131820647, 2131297027);
        labelIdMap.put(2131820642, 2131297011);
        labelIdMap.put(2131820648, 2131297028);
        labelIdMap.put(2131820663, 2131297050);
        labelIdMap.put(2131820661, 2131297046);
        labelIdMap.put(2131820659, 2131297043);
        labelIdMap.put(2131820645, 2131297018);
        labelIdMap.put(2131820641, 2131297015);
        labelIdMap.put(2131820650, 2131297033);
        labelIdMap.put(2131820639, 2131297012);
        labelIdMap.put(2131820664, 2131297052);
        labelIdMap.put(2131820643, 2131297016);
        labelIdMap.put(2131820644, 2131297017);
        labelIdMap.put(2131820665, 2131297053);
        labelIdMap.put(2131820640, 2131297013);
        labelIdMap.put(2131820655, 2131297040);
        labelIdMap.put(2131820656, 2131297041);
        labelIdMap.put(2131820651, 2131297034);
        labelIdMap.put(2131820653, 2131297037);
        labelIdMap.put(2131820662, 2131297047);
        labelIdMap.put(2131820638, 2131297010);
        labelIdMap.put(2131820646, 2131297024);
        labelIdMap.put(2131820668, 2131297056);
        labelIdMap.put(2131820649, 2131297032);
        labelIdMap.put(2131820658, 2131297042);
        labelIdMap.put(2131820666, 2131297054);
        labelIdMap.put(2131820660, 2131297044);
    }

    public View createView(LayoutInflater inflater, int labelId, int textId, View.OnClickListener l) {
        // Only this row id gets the detailed layout, whose two arrows take the click instead of
        // the whole row; bindEmail toggles the same row.
        if (labelId == 2131820648) {
            return createDetailedView(inflater, labelId, textId, l);
        } else {
            return createSimpleView(inflater, labelId, textId, l);
        }
    }

    protected View createDetailedView(LayoutInflater inflater, int labelId, int textId, View.OnClickListener l) {
        // Inflated without a parent, so the caller must add it to one; setId makes the row
        // findable later by its row id.
        View view = inflater.inflate(R.layout.component_profile_page_row_detailed, null);
        view.setId(labelId);

        ViewFinder.findView(view, R.id.aciArrow1).setOnClickListener(l);
        ViewFinder.findView(view, R.id.aciArrow2).setOnClickListener(l);
        ViewFinder.findTextView(view, R.id.aciLabel).setText(textId);

        return view;
    }

    public View createSimpleView(LayoutInflater inflater, int labelId, int textId, View.OnClickListener l) {
        View view = inflater.inflate(R.layout.component_profile_page_row, null);
        view.setId(labelId);
        // The whole row takes the click here, unlike the detailed layout.
        view.setOnClickListener(l);

        ViewFinder.findTextView(view, R.id.aciLabel).setText(textId);

        return view;
    }

    protected void setText(int labelId, String text) {
        // Does nothing when detached, when no row has this id, or when the row has no aciText
        // view.
        if (getRootView() != null) {
            View parent = ViewFinder.findView(getRootView(), labelId);
            if (parent != null) {
                TextView tv = ViewFinder.findTextView(parent, R.id.aciText);
                if (tv != null) {
                    tv.setText(text);
                }
            }
        }

    }

    protected void setTextColor(int labelId, int color) {
        // Same lookup and same silent cases as setText.
        if (getRootView() != null) {
            View parent = ViewFinder.findView(getRootView(), labelId);
            if (parent != null) {
                TextView tv = ViewFinder.findTextView(parent, R.id.aciText);
                if (tv != null) {
                    tv.setTextColor(color);
                }
            }
        }
    }

    public void setVisible(int labelId, boolean visible) {
        // Hidden rows use GONE, so they take no space in the layout.
        if (getRootView() != null) {
            View parent = ViewFinder.findView(getRootView(), labelId);
            if (parent != null) {
                parent.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void bindRow(int labelId, String text) {
        // TextUtils.isEmpty treats null and "" alike, so a missing field takes the same path as a
        // blank one.
        if (TextUtils.isEmpty(text)) {
            if (!showDashIfEmpty) {
                // Hiding leaves the row's previous text in place.
                setVisible(labelId, false);
            } else {
                setText(labelId, "\u2014");      // em dash
                // The dash is grey 0xFF999999; a non-empty value below makes the row visible again
                // and restores opaque white 0xFFFFFFFF.
                setTextColor(labelId, 0xFF999999);
            }
        } else {
            setVisible(labelId, true);
            setText(labelId, text);
            setTextColor(labelId, 0xFFFFFFFF);
        }
    }

    public void bindEmail() {
        // gender
        user.getGenderCode();
        // Binds the gender row, the id that createView gives the detailed layout: in dash mode it
        // shows only when showEditable is set and carries the gender label as is, without dash
        // replacement; otherwise it is hidden.
        if (showDashIfEmpty) {
            setVisible(2131820648, showEditable);
            setText(2131820648, user.getGenderLabel());
        } else {
            setVisible(2131820648, false);
        }
    }

    public void bindLocation() {
        // location
        if (showDashIfEmpty) {
            // In dash mode visibility follows showAddress and an empty level summary shows the em
            // dash; otherwise the row is hidden.
            setVisible(2131820642, showAddress);
            if (TextUtils.isEmpty(user.getLevelSummary())) {
                setText(2131820642, "\u2014");
            } else {
                setText(2131820642, user.getLevelSummary());
            }
        } else {
            setVisible(2131820642, false);
        }
    }

    public void bindAll() {
        // Called before any field is read; user must be set, or this throws NullPointerException.
        user.onAttached();

        // Each bindRow applies the showDashIfEmpty rule for empty values to one row.
        bindRow(2131820667, user.getLoginName());
        bindRow(2131820647, user.getWebsite());
        bindRow(2131820650, user.getHeightLabel());
        bindRow(2131820663, user.getSignature());
        bindRow(2131820661, user.getRelationshipStatusName());
        bindRow(2131820659, user.getOccupationName());
        bindRow(2131820645, user.getEducationName());
        bindRow(2131820638, user.getAnimalsNames());
        bindRow(2131820639, user.getBodyTypeName());
        bindRow(2131820640, user.getBooksNames());
        bindRow(2131820643, user.getDrinkName());
        bindRow(2131820644, user.getDrugName());
        bindRow(2131820645, user.getEducationName());
        bindRow(2131820646, user.getFavourite());
        bindRow(2131820649, user.getGoodAt());
        bindRow(2131820650, user.getHeightLabel());
        bindRow(2131820651, user.getHobbiesNames());
        bindRow(2131820653, user.getLanguagesNames());
        bindRow(2131820655, user.getMoviesNames());
        bindRow(2131820656, user.getMusicNames());
        bindRow(2131820658, user.getNeverLiveWithout());
        bindRow(2131820659, user.getOccupationName());
        bindRow(2131820660, user.getPersonalGoal());
        bindRow(2131820662, user.getReligionName());
        bindRow(2131820664, user.getSmokeName());
        bindRow(2131820665, user.getSportsNames());
        bindRow(2131820666, user.getTypicalFridayNight());
        bindRow(2131820668, user.getWhatIAmDoing());

        // The stored location keeps its code in thumbUrl (see GroupApiTaskController.sendLocation).
        MediaInfo location = AppController.getInstance().getUserState().getRemoteConfig();
        // A null config gives a null city, which the isEmpty check below then skips.
        String defaultCity = location == null ? null : location.thumbUrl;
        // A default city is applied only to users whose about text is empty, and never when the
        // stored value is "G1".
        if (TextUtils.isEmpty(user.getAbout())) {
            if (!TextUtils.isEmpty(defaultCity) && !"G1".equals(defaultCity)) {
                user.setCity(defaultCity);
            }
        }

        bindRow(2131820641, user.getCountry());

        // Outside dash mode this row is hidden even when bindRow just showed it.
        if (!showDashIfEmpty) {
            setVisible(2131820641, false);
        }

    }

    private View getRootView() {
        // Returns the bound view, or null before setView or after detach.
        return view == null ? null : view;
    }

    public void detach() {
        view = null;
    }
}
