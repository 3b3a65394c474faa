/*
 * Fills a dropdown of country calling codes, one inflated CountryCodeDropdownItem per PhoneNumber,
 * reusing rows through a ViewHolder stored in the row tag. Each bind shows the code with its
 * prefix and the country name, then looks up a flag drawable named by the country's two-letter ISO
 * code.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eltetro.runningbusticketb2c.R;

import java.util.List;

import models.PhoneNumber;

import views.CountryCodeDropdownItem;

public class CountryCallingCodePickerAdapter extends BaseAdapter {

    List<PhoneNumber> itemList;
    Context context;

    public CountryCallingCodePickerAdapter(Context context, List<PhoneNumber> itemList)
    {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null)
        {
            // Inflating against the parent with attach set to false gives the row the parent's
            // layout params without adding it to the parent twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.country_calling_code_picker_adapter_item, parent, false);
            CountryCodeDropdownItem item = convertView.findViewById(R.id.country_calling_code_picker_adapter_item);
            holder = new ViewHolder(item);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.bindview((PhoneNumber)getItem(position));
        return convertView;
    }

    private class ViewHolder {
        CountryCodeDropdownItem item;

        public ViewHolder(CountryCodeDropdownItem item)
        {
            this.item = item;
        }

        public void bindview(PhoneNumber number)
        {
            // Flag and prefix are made visible again on every bind because a recycled row may have
            // had its flag hidden for an earlier country.
            item.setFlagVisibility(View.VISIBLE);
            item.setCountryCodePrefixVisible(View.VISIBLE);
            item.setCountryCode(number.getCallingCodeWithPrefix());
            item.setCountryName(number.getCountryName());

            // getIdentifier returns 0 when no drawable has this name, so countries without a flag
            // asset fall to the else branch.
            int flagResourceId = context.getResources().getIdentifier(number.getCountryCodeISOAlpha2(), "drawable", context.getPackageName());
            if (flagResourceId > 0) {
                item.setFlag(flagResourceId);
            }
            else {
                // INVISIBLE rather than GONE keeps the flag's space, so country names stay aligned
                // across rows.
                item.setFlagVisibility(View.INVISIBLE);
            }

        }
    }
}
