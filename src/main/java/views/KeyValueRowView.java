/*
 * Builds a vertical table of key/value rows inside an inflated container, either from a map or
 * from a list of rate entries whose amounts are formatted as currency. Each setTableData variant
 * feeds addRow, which creates a KeyValueRow, colours it, appends it to the container and records
 * it in keyValueRowList. The margin-taking addRow paints only the newest row red and resets the
 * one before it to black, so after a batch the last row stands out. An optional header image, set
 * only through the image-URL constructor, is placed above map-based rows.
 */
package views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.RateInfo;

import framework.FrameworkApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.BitmapUtil;
import utils.Tools;

public class KeyValueRowView extends LinearLayout {
    /**
     * Context passed to the constructor; stuff uses it to reach the application object.
     */
    private Context mContext;
    /**
     * Inner layout from view_keyvalue_pair that receives every row and the optional image; it is
     * only set in stuff, so every constructor must call stuff before any row is added.
     */
    private LinearLayout container;

    /**
     * Environment taken from the application and passed to Tools.getCurrencyWithSymbol when rate
     * amounts are formatted.
     */
    private ApplicationEnvironment environment;
    /**
     * Rows added so far, in order; addRow reads the last element to clear the previous highlight,
     * and the rate-list loaders clear it together with the container.
     */
    private List<KeyValueRow> keyValueRowList = new ArrayList<>();

    /**
     * When true, rows added through the text-colour addRow get the key weighting from
     * set30By70Radio; rows added before the flag is set keep their layout.
     */
    private boolean is30By70RatioKeyValue = false;

    /**
     * Header image address; only the image-URL constructor sets it, and the map-based setTableData
     * shows an image only when it is non-empty.
     */
    private String imageUrl;

    public KeyValueRowView(Context context) {
        super(context);
        mContext = context;
        stuff(null);
    }

    public KeyValueRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        stuff(attrs);
    }

    public KeyValueRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        stuff(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public KeyValueRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        stuff(attrs);
    }

    /**
     * Stores imageUrl before inflating, so the map-based setTableData can later place the header
     * image above the rows.
     */
    public KeyValueRowView(Context context, String imageUrl) {
        super(context);
        this.mContext = context;
        this.imageUrl = imageUrl;
        stuff(null);
    }

    private FrameworkApplication application;


    /**
     * Casts the application context to FrameworkApplication, so the app must use that class or the
     * cast throws; then inflates the layout into this view and looks up the row container.
     */
    private void stuff(AttributeSet attrs) {
        application = (FrameworkApplication) mContext.getApplicationContext();
        environment = application.getApplicationEnvironment();

        LayoutInflater.from(getContext()).inflate(R.layout.view_keyvalue_pair, this);
        container = (LinearLayout) findViewById(R.id.view_keyvalue_pair_container);
    }

    /**
     * Appends a row in black, then highlights it red and un-highlights the row added just before
     * it. Adding A, B and C in turn leaves A and B black and C red. With isShowMargin the row gets
     * full width and raw pixel margins of 50 left and 8 right; otherwise it keeps default layout
     * parameters.
     */
    public void addRow(String key, String value, boolean isShowMargin) {
        KeyValueRow row = new KeyValueRow(getContext());
        if (isShowMargin) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            param.setMargins(50, 0, 8, 0);
            row.setLayoutParams(param);
        }
        row.setOptions(key, value);
        row.setTextColors(ContextCompat.getColor(getContext(), R.color.colorBlack));
        container.addView(row);

        // The previous last row loses its red so only the newest row is highlighted; this is
        // skipped for the very first row.
        if (keyValueRowList.size() > 0)
            keyValueRowList.get(keyValueRowList.size() - 1).setHighlighted(false);

        keyValueRowList.add(row);
        row.setHighlighted(true);
    }
    /**
     * Appends a row in the given colour without touching any highlight, applying the key weighting
     * first if is30By70RadioKeyValue was called.
     */
    public void addRow(String key, String value, int textColor) {
        KeyValueRow row = new KeyValueRow(getContext());
        row.setOptions(key, value);
        row.setTextColors(textColor);
        if (is30By70RatioKeyValue)row.set30By70Radio();
        container.addView(row);
        keyValueRowList.add(row);
    }


    /**
     * Replaces the container's content with an optional header image followed by one row per
     * entry, in the map's iteration order; a null or empty map leaves the current content as it
     * is.
     */
    public void setTableData(Map<String, String> data, boolean isShowMargin) {
        if (data != null && data.size() > 0) {
            container.removeAllViews();

            // The image is dimen__150 tall with dimen__8 top and bottom margins, and the
            // placeholder drawable is handed to BitmapUtil.setImage together with the URL.
            if (!TextUtils.isEmpty(imageUrl)) {
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        getContext().getResources().getDimensionPixelSize(R.dimen.dimen__150));
                imageParams.setMargins(0,
                        getContext().getResources().getDimensionPixelSize(R.dimen.dimen__8),
                        0,
                        getContext().getResources().getDimensionPixelSize(R.dimen.dimen__8));
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(imageParams);
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_hotel_placeholder);
                BitmapUtil.setImage(getContext(), imageUrl, drawable, imageView);
                container.addView(imageView);
            }

            // Each entry goes through the highlighting addRow, so the last entry ends up red.
            for (Map.Entry<String, String> entry : data.entrySet())
                addRow(entry.getKey(), entry.getValue(), isShowMargin);
        }
    }

    /**
     * Appends a single row with the currency as key and data as value, without clearing existing
     * rows; being the newest row, it is highlighted.
     */
    public void setTableData(String data, String currency) {
        addRow(currency, data, true);
    }

    /**
     * Rebuilds the table from rate entries, one row per non-zero amount, keyed by the description
     * with white space removed and resolved through Tools.getTitleFromResource. templateList must
     * not be null. The amount becomes text through String.valueOf, so 12.5 gives "12.5" and 100
     * gives "100.0" before the currency symbol is added.
     */
    public void setTableData(List<RateInfo> templateList) {
        container.removeAllViews();
        keyValueRowList.clear();
        for (RateInfo rateInfo : templateList) {
            // Entries whose amount is exactly 0.0 are left out of the table.
            if (rateInfo.getAmount() == 0.0d && rateInfo.getAmount() == 0.0d)continue;

            String limitValue = Tools.getCurrencyWithSymbol(environment, String.valueOf(rateInfo.getAmount()));
            addRow(Tools.getTitleFromResource(getContext(), Tools.removeWhiteSpace(rateInfo.getDescription())), limitValue, true);
        }
    }

    /**
     * Rebuilds the table keyed by "purpose__" plus the rate's purpose, so purpose 116 looks up
     * "purpose__116". When isNotZero is true every entry is shown, zero amounts included; when
     * false, zero amounts are skipped.
     */
    public void setTableData(List<RateInfo> templateList, boolean isNotZero) {
        container.removeAllViews();
        keyValueRowList.clear();
        for (RateInfo rateInfo : templateList) {
            String limitValue = Tools.getCurrencyWithSymbol(environment, String.valueOf(rateInfo.getAmount()));
            if (isNotZero)
                addRow(Tools.getTitleFromResource(getContext(), "purpose__" + rateInfo.getPurpose()), limitValue, true);
            else
            {
                if (rateInfo.getAmount() == 0.0d && rateInfo.getAmount() == 0.0d)continue;
                addRow(Tools.getTitleFromResource(getContext(), "purpose__" + rateInfo.getPurpose()), limitValue, true);
            }
        }
    }

    /**
     * Works like the two-argument list variant, but when zero amounts are being skipped and
     * headerText matches the business_air string ignoring case, purpose 116 is keyed
     * "purpose__flight_pg" instead of "purpose__116".
     */
    public void setTableData(List<RateInfo> templateList, boolean isNotZero, String headerText) {
        container.removeAllViews();
        keyValueRowList.clear();
        for (RateInfo rateInfo : templateList) {
            String limitValue = Tools.getCurrencyWithSymbol(environment, String.valueOf(rateInfo.getAmount()));
            if (isNotZero)
                addRow(Tools.getTitleFromResource(getContext(), "purpose__" + rateInfo.getPurpose()), limitValue, true);
            else
            {
                if (rateInfo.getAmount() == 0.0d && rateInfo.getAmount() == 0.0d)continue;
                // The header test comes first, so the purpose is compared with "116" only when the
                // header matches.
                if (!TextUtils.isEmpty(headerText) && headerText.equalsIgnoreCase(getResources().getString(R.string.business_air)) && rateInfo.getPurpose().equalsIgnoreCase("116")){
                    addRow(Tools.getTitleFromResource(getContext(), "purpose__"+"flight_pg"), limitValue, true);
                }else {
                    addRow(Tools.getTitleFromResource(getContext(), "purpose__" + rateInfo.getPurpose()), limitValue, true);
                }
            }
        }
    }

    /**
     * Sets the flag for rows added afterwards through the text-colour addRow; nothing here resets
     * it.
     */
    public void is30By70RadioKeyValue() {
        is30By70RatioKeyValue = true;
    }
    /**
     * Replaces the container's rows with one per map entry in the given colour, with no header
     * image and no highlight; a null or empty map leaves the content unchanged.
     */
    public void setTableData(Map<String, String> data, int textColor) {
        if (data != null && data.size() > 0) {
            container.removeAllViews();

            for (Map.Entry<String, String> entry : data.entrySet())
                addRow(entry.getKey(), entry.getValue(), textColor);
        }
    }


    /**
     * A single row inflated from view_key_value_row_items with a scrolling key, a colon and a
     * value, whose three texts are coloured together.
     */
    public static class KeyValueRow extends LinearLayout {
        private MarqueeTextView textKey;
        private TextView textValue;
        private TextView textColon;

        public KeyValueRow(Context context) {
            super(context);
            stuff(null);
        }

        public KeyValueRow(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            stuff(attrs);
        }

        public KeyValueRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            stuff(attrs);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public KeyValueRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            stuff(attrs);
        }

        private void stuff(AttributeSet attrs) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_key_value_row_items, this);
            textKey = (MarqueeTextView) findViewById(R.id.view_key_value_row_items_tv_key);
            textValue = (TextView) findViewById(R.id.view_key_value_row_items_tv_value);
            textColon = (TextView) findViewById(R.id.view_key_value_row_items_tv_colon);
        }

        /**
         * Private, but the enclosing view can call it because this is a nested class.
         */
        private void setOptions(String key, String value) {
            textKey.setText(key);
            textValue.setText(value);
        }

        /**
         * Red for the highlighted row and black otherwise, applied to key, colon and value alike.
         */
        public void setHighlighted(boolean isHighLight) {
            if (isHighLight) {
                textKey.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                textValue.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                textColon.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            } else {
                textKey.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
                textValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
                textColon.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
            }
        }
        public void setTextColors(int textColor){
            textKey.setTextColor(textColor);
            textValue.setTextColor(textColor);
            textColon.setTextColor(textColor);
        }

        /**
         * Replaces the key's layout parameters with full width, wrap height and a weight of 1.5.
         */
        private void set30By70Radio() {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f);
            textKey.setLayoutParams(layoutParams);
        }
    }
}
