/*
 * Adapts a CountryList to a single-choice ListView. The count and the rows come straight from the
 * list's current contents. A tap stores the pick, redraws the rows so the check mark moves, and
 * posts a CountrySelectedEvent under the adapter's scope.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.lordelio.android.chat.otto.country.CountrySelectedEvent;

/**
 * Rows of the country list, the selected country checked. A tapped country becomes the selected
 * one and is announced on the list's bus scope.
 */
public class CountryListAdapter extends BaseAdapter {
    private final String scope;
    private final CountryList countries;

    public CountryListAdapter(String scope, CountryList countries) {
        this.scope = scope;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public CountryItem getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when a reload reorders the countries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; the single-choice layout inflated here is a
        // CheckedTextView, which the cast relies on.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        final CountryItem item = getItem(position);
        row.setText(item.getName());
        row.setChecked(countries.isSelected(item));
        // Each bind sets a new listener that captures this row's item, so a recycled row never
        // acts for the country it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countries.select(item);
                // Redraws the rows after select has stored the id, so the old check clears and the
                // new one appears.
                notifyDataSetChanged();
                EventBus2.post(scope, new CountrySelectedEvent(item));
            }
        });
        return row;
    }
}
