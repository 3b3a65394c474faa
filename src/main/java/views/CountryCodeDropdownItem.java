/*
 * Inflates a single row of the phone-number country dropdown, with a flag image, the country name,
 * and a country code shown either before or after the name in one of two TextViews.
 * setCountryCodePrefixVisible chooses which of the two code views is visible. setCountryCode
 * writes only into the view visible at that moment, so the position has to be chosen before the
 * code is set.
 */
package views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

/**
 * <p>
 * This class will define the layout of each item in the phone number dropdown menu
 */
public class CountryCodeDropdownItem extends LinearLayout {

    ImageView countryFlag;
    TextView countryCodePrefix;
    TextView countryCodePostfix;
    TextView countryName;


    public CountryCodeDropdownItem(Context context) {
        super(context);
        loadView(null);
    }

    public CountryCodeDropdownItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }

    public CountryCodeDropdownItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);
    }

    public CountryCodeDropdownItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }


    private void loadView(AttributeSet attributeSet) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_countrycode_dropdown, this);

        Log.i("item", "data1");

        countryFlag = (ImageView) findViewById(R.id.country_flag);
        Log.i("item", "data2");

        countryCodePrefix = (TextView) findViewById(R.id.country_phone_code_prefix);
        Log.i("item", "data3");

        countryCodePostfix = (TextView) findViewById(R.id.country_phone_code_postfix);

        Log.i("item", "data4");

        countryName = (TextView) findViewById(R.id.country_name);
        Log.i("item", "data5");

    }

    /**
     * 0 shows the prefix view; any other value shows the postfix view instead.
     */
    public void setCountryCodePrefixVisible(int selector) {
        if (selector == 0) {
            countryCodePrefix.setVisibility(VISIBLE);
            countryCodePostfix.setVisibility(GONE);
        } else {
            countryCodePrefix.setVisibility(GONE);
            countryCodePostfix.setVisibility(VISIBLE);
        }
    }

    /**
     * Makes the flag visible before loading the drawable, so a flag hidden earlier reappears.
     */
    public void setFlag(int resourceId) {
        setFlagVisibility(VISIBLE);
        Drawable countryIcon = ResourcesCompat.getDrawable(getResources(), resourceId, null);
        countryFlag.setImageDrawable(countryIcon);
    }

    public void setFlagVisibility(int visibility) {
        countryFlag.setVisibility(visibility);
    }

    /**
     * Text goes only into the currently visible code view. If the position is switched afterwards,
     * the newly shown view keeps its previous text.
     */
    public void setCountryCode(String code) {
        if (countryCodePrefix.getVisibility() == VISIBLE) {
            countryCodePrefix.setText(code);
        } else {
            countryCodePostfix.setText(code);
        }

    }

    public void setCountryName(String name) {
        countryName.setText(name);
    }

}
