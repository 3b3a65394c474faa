/*
 * Feeds a RecyclerView with one FacilityView per amenity name, each built in code rather than
 * inflated from a layout. Binding replaces the view's text with the amenity at the bound position,
 * so recycled views show the label of their new row.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import views.FacilityView;

public class AmenityGridViewAdapter extends RecyclerView.Adapter<AmenityGridViewAdapter.ViewHolder>
{
    private List <String> amenityList;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(FacilityView itemView)
        {
            super(itemView);
        }
    }

    public AmenityGridViewAdapter(Context context, List<String> amenityList) {
        this.amenityList = amenityList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        FacilityView facilityView = new FacilityView(context);
        facilityView.setText(amenityList.get(position));
        // Icon size 80 and text size 10 are set once at creation and not touched on bind, so every
        // cell shares them.
        facilityView.setIconSize(80);
        facilityView.setTextSize(10);
        return new ViewHolder(facilityView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position)
    {
        ((FacilityView) viewHolder.itemView).setText(amenityList.get(position));
    }

    @Override
    public int getItemCount() {
        return amenityList.size();
    }
}
