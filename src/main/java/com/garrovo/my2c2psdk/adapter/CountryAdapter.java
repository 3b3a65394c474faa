/*
 * Shows Country rows, each with its name and, when a drawable named after its lowercased code
 * exists, a flag. The row whose code equals the selected code passed to the constructor is greyed.
 * Views are recycled through convertView without a holder, so every call looks up the child views
 * again.
 */
package com.garrovo.my2c2psdk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.Country;

import java.util.ArrayList;

public final class CountryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<Country> countries;
    private Context mContext;
    private String selectedCode;

    public CountryAdapter(Context context, ArrayList<Country> countryList, String selectedAppCode) {
        countries = countryList;
        mContext = context;
        selectedCode = selectedAppCode;
    }

    @Override
    public final int getCount() {
        // A null list shows as no rows.
        return countries != null ? countries.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the Country.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        if(convertView==null)
        {
            inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.row_my2c2p_country, parent,false);
        }

        final LinearLayout rowContainer = (LinearLayout) vi.findViewById(R.id.ll_row);
        // The background is reset first because a recycled row may still carry the grey highlight
        // from another country.
        rowContainer.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));

        final Country country = countries.get(position);

        // Set country name
        final TextView name = (TextView) vi.findViewById(R.id.tv_country);
        name.setText(country.getName());

        // Set flag image
        Drawable flag = BankAdapter.PaymentUtils.getDrawableByName(mContext, country.getCode());
        // The lookup returns null when no matching drawable exists, and then the image view is
        // left as it was.
        if(flag!=null)
        {
            final ImageView flagImage = (ImageView) vi.findViewById(R.id.iv_flag);
            flagImage.setImageDrawable(flag);
        }

        // selectedCode must be non-null, since equals is called on it.
        if (selectedCode.equals(country.getCode()))
        {
            rowContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.my2c2psdk_grey));
        }

        return vi;
    }
}
