/*
 * Spinner adapter over SpinnerModel items whose rows show an optional icon and a name. Dropdown
 * rows reuse getView, so the closed spinner and its open list look the same. Position 0, and
 * optionally one more position, are drawn in grey, but isEnabled reports every position as
 * enabled, so grey rows stay selectable.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import java.util.List;

import models.SpinnerModel;

public class DemoCustomSpinnerAdapter extends ArrayAdapter<SpinnerModel> {

    private List<SpinnerModel> spinnerDataList;
    private LayoutInflater inflater;

    /**
     * -1 means no extra grey row; only values above 0 take effect, since position 0 is grey
     * anyway.
     */
    private int disableItemAtPosition = -1;

    public DemoCustomSpinnerAdapter(Activity context, List<SpinnerModel> spinnerDataList) {
        super(context, 0, spinnerDataList);
        this.spinnerDataList = spinnerDataList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public DemoCustomSpinnerAdapter(Activity context, List<SpinnerModel> spinnerDataList, int disableItemAtPosition){
        super(context, 0, spinnerDataList);
        this.spinnerDataList = spinnerDataList;
        this.disableItemAtPosition = disableItemAtPosition;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.spinner_rows, parent, false);
        ImageView iconImage = rowView.findViewById(com.facebook.R.id.image);

        // An image id of 0 means no icon, and the icon is removed from layout with GONE.
        if (spinnerDataList.get(position).getImage() != 0) {
            try {
                iconImage.setVisibility(View.VISIBLE);
                iconImage.setImageResource(spinnerDataList.get(position).getImage());
            } catch (Exception e) {
                e.printStackTrace();
                iconImage.setVisibility(View.GONE);
            }
        } else {
            iconImage.setVisibility(View.GONE);
        }

        TextView txtTitle = rowView.findViewById(R.id.item_name);
        txtTitle.setText(spinnerDataList.get(position).getName());

        // E.g. with disableItemAtPosition 2, rows 0 and 2 are grey and all others black; with -1
        // or 0 only row 0 is grey.
        if(position == 0 || (disableItemAtPosition > 0 && disableItemAtPosition == position)){
            txtTitle.setTextColor(Color.GRAY);
        }
        else{
            txtTitle.setTextColor(Color.BLACK);
        }


        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
