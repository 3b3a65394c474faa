package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SimpleAdapter for the single choice dialog that shows the row at the chosen position in bold.
 */
public class SingleChoiceListAdapter extends SimpleAdapter {

    private int[] to;

    private int selectedPosition;

    public SingleChoiceListAdapter(Context context, ArrayList<HashMap<String, String>> data, int resource, String[] from, int[] to, int selectedPosition) {
        super(context, data, resource, from, to);
        this.to = to;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        for (int id : to) {
            View child = view.findViewById(id);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
        return view;
    }
}
