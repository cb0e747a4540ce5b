/*
 * Binds an ordered map of domains to a RecyclerView using the platform's two-line list item. The
 * first line pairs each key with its entry's fallback, and the second shows up or down for the
 * original and the mapped host. Both status arrays are keyed by row position, so they must be
 * filled in the map's order. The setters replace an array whole, and the list shows the new values
 * on its next bind.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmevo.android.lib.network.model.ApiDomainObject;

/**
 * Lists the domain map: each original domain with the host it maps to, and whether each of them
 * answered in the last check.
 */
public class DomainAdapter extends RecyclerView.Adapter<DomainAdapter.DomainViewHolder> {

    /**
     * Held by reference, so entries the map gains or loses show up only after the adapter is
     * notified.
     */
    private final ArrayMap<String, ApiDomainObject> domains;
    private SparseBooleanArray originalDomainStatus = new SparseBooleanArray();
    private SparseBooleanArray mappedDomainStatus = new SparseBooleanArray();

    public DomainAdapter(ArrayMap<String, ApiDomainObject> domains) {
        this.domains = domains;
    }

    public void setOriginalDomainStatus(SparseBooleanArray status) {
        this.originalDomainStatus = status;
    }

    public void setMappedDomainStatus(SparseBooleanArray status) {
        this.mappedDomainStatus = status;
    }

    @Override
    public DomainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new DomainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DomainViewHolder holder, int position) {
        String domain = domains.keyAt(position);
        ApiDomainObject entry = domains.valueAt(position);
        // A null entry shows an empty target, as in "example.org -> ".
        holder.title.setText(domain + " -> " + (entry == null ? "" : entry.fallback));
        // A position missing from either array reads as down, because SparseBooleanArray.get
        // returns false for absent keys.
        holder.status.setText("original: " + (originalDomainStatus.get(position) ? "up" : "down")
                + ", mapped: " + (mappedDomainStatus.get(position) ? "up" : "down"));
    }

    @Override
    public int getItemCount() {
        return domains.size();
    }

    static class DomainViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView status;

        DomainViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(android.R.id.text1);
            status = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
