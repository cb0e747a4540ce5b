/*
 * Spinner adapter over a list of report types with one extra prompt row at the top. Both the
 * closed spinner and its drop-down go through one bind helper. It reuses or inflates a TextView
 * and writes either the prompt string or the type's name. Every position past 0 is shifted by one,
 * so position n shows list entry n-1.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmevo.android.feedback.model.ReportType;

import java.util.ArrayList;

/**
 * The report types of a feedback type in the form's spinner, after a prompt row at position 0
 * that stands for no choice (its item is null).
 */
public class ReportTypeAdapter extends BaseAdapter {
    private final ArrayList<ReportType> reportTypes;

    public ReportTypeAdapter(ArrayList<ReportType> reportTypes) {
        this.reportTypes = reportTypes;
    }

    @Override
    public int getCount() {
        // The extra row is the prompt, so an empty list still gives a count of 1.
        return reportTypes.size() + 1;
    }

    @Override
    public ReportType getItem(int position) {
        // Position 3 reads reportTypes index 2. Position 0 yields null, which bind turns into the
        // prompt text.
        return position == 0 ? null : reportTypes.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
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

    private View bind(int layout, int position, View convertView, ViewGroup parent) {
        // The cast holds only while the chosen layout's root is a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        ReportType type = getItem(position);
        if (type == null) {
            view.setText(R.string.feedback_report_type_prompt);
        } else {
            view.setText(type.name);
        }
        return view;
    }
}
