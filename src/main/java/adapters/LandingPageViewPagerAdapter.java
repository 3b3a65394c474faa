/*
 * Builds landing page tiles, one per entry in three parallel lists of colour resources, icon
 * resources and labels. Each tile is a BusinessPlanView styled by setProperty and wired to a
 * shared click listener that forwards the tile's label view to the fragment callback. When a map
 * of available businesses is given, a tile stays visible only if its label matches one of five
 * known business labels whose key is present in that map; with a null map every tile shows.
 */
package adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.BusinessInfo;

import fragments.LandingFragment;

import java.util.HashMap;
import java.util.List;

import views.BusinessPlanView;

public class LandingPageViewPagerAdapter extends BaseAdapter {

    private Context mContext;
    private List<Integer> lViewColor;
    private List<String> lViewText;
    private List<Integer> lViewIcon;
    private LandingFragment.ViewPagerCallback viewPagerItemCallback;
    private HashMap<String, BusinessInfo> availableBusiness;

    public LandingPageViewPagerAdapter(Context context, List<Integer> lViewColor, List<Integer> lViewIcon, List<String> lViewText, HashMap<String, BusinessInfo> availableBusiness, LandingFragment.ViewPagerCallback callback) {
        mContext = context;
        this.lViewColor = lViewColor;
        this.lViewIcon = lViewIcon;
        this.lViewText = lViewText;
        this.availableBusiness = availableBusiness;
        viewPagerItemCallback = callback;
    }

    @Override
    public int getCount() {
        // The count comes from the colour list alone, so an icon or label list shorter than it
        // makes get throw for the extra positions.
        return lViewColor.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are fixed values here; tiles are identified by position and label only.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BusinessPlanView businessPlanView;
        if (convertView == null) {
            view = new View(mContext);
            // Inflating with a null parent gives the tile no layout params from the container.
            view = inflater.inflate(R.layout.landing_pager_item, null);
            businessPlanView = view.findViewById(R.id.landing_pager_linear_layout1);
        } else {
            view = convertView;
            businessPlanView = view.findViewById(R.id.landing_pager_linear_layout1);
        }

        // Icon, colour, text and click listener are set on every view, fresh or recycled, so
        // the tile always matches this position.
        int icon = lViewIcon.get(position);
        int color = lViewColor.get(position);
        String text = lViewText.get(position);

        setProperty(businessPlanView, icon, color, text);

        businessPlanView.setVisibility(View.VISIBLE);

        //Remove non-available business
        if (availableBusiness != null) {
            // Labels are compared case-insensitively with string resources, so the match follows
            // the current locale's text for each business.
            if (lViewText.get(position).equalsIgnoreCase(mContext.getString(R.string.business_air_lbl))) {
                if (!availableBusiness.containsKey("air")) {
                    // Visibility is reset above, so a recycled view hidden here is shown again
                    // when the new tile's business is available.
                    businessPlanView.setVisibility(View.GONE);
                }
            } else if (lViewText.get(position).equalsIgnoreCase(mContext.getString(R.string.business_bus_lbl))) {
                if (!availableBusiness.containsKey("bus")) {
                    businessPlanView.setVisibility(View.GONE);
                }
            } else if (lViewText.get(position).equalsIgnoreCase(mContext.getString(R.string.business_hotel_lbl))) {
                if (!availableBusiness.containsKey("hotel")) {
                    businessPlanView.setVisibility(View.GONE);
                }
            } else if (lViewText.get(position).equalsIgnoreCase(mContext.getString(R.string.business_activity_lbl))) {
                if (!availableBusiness.containsKey("activity")) {
                    businessPlanView.setVisibility(View.GONE);
                }
            } else if (lViewText.get(position).equalsIgnoreCase(mContext.getString(R.string.business_transfer_lbl))) {
                // The transfer tile checks the plural key transfers, while the other businesses
                // use singular keys.
                if (!availableBusiness.containsKey("transfers")) {
                    businessPlanView.setVisibility(View.GONE);
                }
            } else {
                // Any label outside the five known businesses is hidden whenever the map is
                // present.
                businessPlanView.setVisibility(View.GONE);
            }
        }

        return view;
    }

    private void setProperty(BusinessPlanView view, int icon, int color, String text) {
        view.setIcon(icon);
        // color holds a colour resource id, resolved here to an actual colour value.
        view.setSolidColor(ContextCompat.getColor(mContext, color));
        view.setText(text);

        // Every tile shares the single listener instance below.
        view.setOnClickListener(viewPagerItemListner);
    }

    private View.OnClickListener viewPagerItemListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view is the BusinessPlanView, so its label TextView is found inside it
            // and passed to the callback as the clicked item; the callback must be non-null or the
            // click throws.
            TextView tv = (TextView)v.findViewById(R.id.view_business_plan_text);
            viewPagerItemCallback.onViewPagerItemClicked(tv);
        }
    };
}
