/*
 * Presenter of a one-attribute choice list. The loader fills AttributeItems from the stored
 * profile attributes and reports through the shared SelectorCallback, which calls back into
 * showItems. showItems copies the labels into the adapter and the checked flags into the ListView.
 * Clicks write the checked state back onto the items, and getSelectedBadges reads it from there.
 * onStart registers on the bus under this selector's scope and starts the loader. A server
 * response event then makes the loader reload on its own handler.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordelio.android.group.core.otto.response.ProfileAttributesResponseEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of the choices of one profile attribute ("country", "gender", "animals", ...), with the
 * caller's current values checked. Music, movies, hobbies, books, languages, sports and animals
 * take several values, the others one. The
 * choices of a plain attribute come from the stored profile attributes, fetched from the server
 * when none are stored.
 */
public class SelectorPresenter extends ActivityLifecycleBase {

    /**
     * The attribute and the values selected when the selector opened; told when the loader has
     * the choices.
     */
    public static class SelectorCallback {
        final String profileAttribute;
        final ArrayList<String> selectedValues;
        /**
         * Set by the SelectorPresenter constructor; until then onItemsLoaded does nothing.
         */
        SelectorPresenter presenter;

        public SelectorCallback(String profileAttribute, ArrayList<String> selectedValues) {
            this.profileAttribute = profileAttribute;
            this.selectedValues = selectedValues;
        }

        /**
         * hasMore is ignored; each call redraws the whole list from the loader's items.
         */
        public void onItemsLoaded(boolean hasMore) {
            if (presenter != null) {
                presenter.showItems();
            }
        }
    }

    private final Context context;
    private final SelectorCallback callback;
    private final AttributeLoader loader;
    private final String scope;
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private List<AttributeItem> items = new ArrayList<AttributeItem>();
    private boolean checkedFromCaller;

    public SelectorPresenter(Context context, SelectorCallback callback) {
        this.context = context;
        this.callback = callback;
        this.callback.presenter = this;
        // The scope joins the attribute with Clock.now(), so selectors opened at different times
        // register on the bus under different scopes.
        this.scope = "selector-" + callback.profileAttribute + "-" + Clock.now();
        this.loader = createLoader(new GroupApiTaskController(context), AppCore.getDefaultInstance().getRequestManager(), callback);
    }

    /**
     * Choices of a plain attribute: the stored ones, or the server's once they arrive.
     */
    protected AttributeLoader createLoader(GroupApiTaskController controller, CoreDataController dataController, SelectorCallback callback) {
        return new AttributeLoader(controller, dataController, callback) {
            // Guards the server fetch. Once sent, a reload that still finds nothing stored does
            // not send it again.
            private boolean requested;

            @Override
            protected void loadMore() {
            }

            @Override
            protected void load(boolean forceReload) {
                // Nothing is loaded or reported while the loader is inactive.
                if (!isActive()) {
                    return;
                }
                final String key = getCallback().profileAttribute;
                // Clearing first makes a reload replace the items instead of appending to them.
                clear();
                for (Badge badge : getDataController().getAllProfileAttributes(key)) {
                    add(new AttributeItem(badge));
                }
                if (getItems().isEmpty() && !requested) {
                    requested = true;
                    // The request carries the same scope that onStart registers this presenter
                    // under on the bus.
                    getController().sendWithExtras(scope, key);
                }
                // Reported even when empty, so the list draws (empty) while the fetch is under
                // way. loadMore does nothing, so hasMore is false.
                getCallback().onItemsLoaded(false);
            }
        };
    }

    public boolean isMultiSelect() {
        // The attributes that ProfileInfoFragment.onActivityResult reads as lists; the others hold one choice.
        return Arrays.asList("music", "movies", "hobbies", "books", "languages", "sports", "animals").contains(callback.profileAttribute);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selector, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        // Choice mode and row layout both follow isMultiSelect, so rows show checkboxes for
        // several values and radio buttons for one.
        listView.setChoiceMode(isMultiSelect() ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<String>(context, isMultiSelect()
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // In single-choice mode every item is unchecked first, so at most one item stays
                // checked.
                if (!isMultiSelect()) {
                    for (AttributeItem item : items) {
                        item.setChecked(false);
                    }
                }
                // ListView has already updated its own checked state for this row before calling
                // the listener, so the item copies the new state.
                items.get(position).setChecked(listView.isItemChecked(position));
            }
        });
        // Picks up items loaded before the view existed, since showItems returned early while the
        // adapter was null.
        showItems();
        return view;
    }

    void showItems() {
        items = loader.getItems();
        // The caller's values are applied only on the first non-empty item list. For example,
        // selectedValues ["dog"] checks the item whose code is "dog".
        if (!checkedFromCaller && !items.isEmpty()) {
            checkedFromCaller = true;
            if (callback.selectedValues != null) {
                for (AttributeItem item : items) {
                    item.setChecked(callback.selectedValues.contains(item.getAttribute().getCode()));
                }
            }
        }
        // Before createView only the item list is refreshed; the view is filled when createView
        // calls showItems.
        if (adapter == null) {
            return;
        }
        // Rebuilt in item order, so adapter position i matches items.get(i). The click handler and
        // setItemChecked both rely on this.
        adapter.clear();
        for (int i = 0; i < items.size(); i++) {
            adapter.add(items.get(i).getAttribute().getLabel());
        }
        adapter.notifyDataSetChanged();
        // Checks are reapplied by index after the adapter changed.
        for (int i = 0; i < items.size(); i++) {
            listView.setItemChecked(i, items.get(i).isChecked());
        }
    }

    /**
     * Reads the items' own flags, not the ListView, in item order.
     */
    public List<Badge> getSelectedBadges() {
        List<Badge> badges = new ArrayList<Badge>();
        for (AttributeItem item : items) {
            if (item.isChecked()) {
                badges.add(item.getAttribute());
            }
        }
        return badges;
    }

    public Badge getSelectedBadge() {
        List<Badge> badges = getSelectedBadges();
        // Returns the first checked badge, or null when none is checked.
        return badges.isEmpty() ? null : badges.get(0);
    }

    @Override
    public void onStart() {
        // Registering before the loader starts puts the subscriber in place before the loader
        // runs.
        EventBus2.register(scope, this);
        loader.start();
    }

    @Override
    public void onStop() {
        loader.stop();
        EventBus2.unregister(scope, this);
    }

    @Subscribe
    public void onProfileAttributesResponse(ProfileAttributesResponseEvent event) {
        // The reload runs on the loader's handler rather than on the bus thread, with forceReload
        // set.
        loader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                loader.load(true);
            }
        });
    }
}
