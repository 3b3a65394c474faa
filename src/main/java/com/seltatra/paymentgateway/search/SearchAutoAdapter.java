/*
 * Suggests strings for an auto-complete field by case-insensitive substring match. The constructor
 * keeps a full copy of the items. The filter scans that copy on each query and publishes the
 * matches into the list the adapter displays, and getView shows the entry at a position in a
 * suggestion_text label. Because the displayed list and the copy are separate, narrowing the list
 * never loses items that a later, wider query needs.
 */
package com.seltatra.paymentgateway.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.seltatra.paymentgateway.R;

import java.util.ArrayList;

public class SearchAutoAdapter extends ArrayAdapter<String> {

    private int viewResourceId;
    private ArrayList<String> items;
    /**
     * Untouched copy of the starting items; each filter pass searches this rather than the
     * displayed list, which shrinks as queries narrow.
     */
    private ArrayList<String> itemsAll;
    private ArrayList<String> suggestions;

    public SearchAutoAdapter(Context context, int viewResourceId,
                             ArrayList<String> items) {
        super(context, viewResourceId, items);
        // This is the same list given to the superclass, so the clear and add calls in
        // publishResults change it and getView reads positions from it.
        this.items = items;
        this.itemsAll = new ArrayList<String>(items);
        this.suggestions = new ArrayList<String>();
        this.viewResourceId = viewResourceId;
    }


    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Returned by getFilter, so an auto-complete view runs performFiltering on a worker thread and
     * then publishResults on the main thread.
     */
    Filter nameFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Each filter pass builds its own list and hands it out as the result values.
            ArrayList<String> suggestions = new ArrayList<String>();
            String first = constraint.toString();
            FilterResults filterResults = new FilterResults();
            if (first != null && first.length() != 0) {
                // Query and items are both lowercased, so "Ind" matches "India".
                String searchStr = first.toLowerCase().trim();
                for (String country : itemsAll) {
                    if (country.toLowerCase().contains(searchStr)) {
                        suggestions.add(country);
                    }

                }
            } else {
                // Empty query: show every item.
                suggestions.addAll(itemsAll);
            }
            filterResults.values = suggestions;
            filterResults.count = suggestions.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            ArrayList<String> filterList = (ArrayList<String>) results.values;
            // With no matches the previous list stays on screen; otherwise it is replaced entry by
            // entry and listeners are told once, at the end.
            if (results.count > 0) {
                clear();
                for (String searchfirstLite : filterList) {
                    add(searchfirstLite);
                }
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        }
        String searchFirst = items.get(position);
        if (searchFirst != null) {
            TextView searchFirstLabel = (TextView) v.findViewById(R.id.suggestion_text);
            if (searchFirstLabel != null) {
                searchFirstLabel.setText(searchFirst);
            }
        }
        return v;
    }
}
