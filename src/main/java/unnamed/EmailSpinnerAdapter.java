/*
 * Spinner adapter over a list of e-mail strings. The closed spinner and its drop-down use
 * different platform layouts, and both show the address at the position as the row's only text.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The device's e-mail addresses in the feedback form's spinner.
 */
public class EmailSpinnerAdapter extends BaseAdapter {
    private final ArrayList<String> emails;

    public EmailSpinnerAdapter(ArrayList<String> emails) {
        this.emails = emails;
    }

    @Override
    public int getCount() {
        return emails.size();
    }

    @Override
    public String getItem(int position) {
        return emails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, since plain strings carry none.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    /**
     * A recycled view is reused as is, so it must be a TextView from one of these layouts;
     * otherwise a fresh one is inflated from the given layout.
     */
    private View bind(int layout, int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        view.setText(getItem(position));
        return view;
    }
}
