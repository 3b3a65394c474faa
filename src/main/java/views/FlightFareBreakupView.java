/*
 * Builds a fare summary from a FareBreakup list, where each entry's type string picks where it
 * goes: base-price rows for "1", fee or tax rows for "7", discount rows for "146", and the total
 * text for "10". In the three row sections, each item's code picks an adult, child or infant label
 * ("0", "1", "2"), and a PriceDetailsItemView row is appended showing the count, the per-unit
 * amount and the display total. Data arrives only through the two-argument constructor, which
 * stores it before inflation so the bind run by stuff() can see it. bindFareBreakup() clears and
 * rebuilds the rows on each call.
 */
package views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakup;

public class FlightFareBreakupView extends LinearLayout {

    /**
     * Wrapper around every section; it is made visible at the end of each bind, whether or not any
     * row was added.
     */
    private LinearLayout parentContainer;
    private TextView discountLayoutLabel;
    /**
     * The three row sections. Each one is emptied at the start of a bind and then filled from the
     * items whose entry type selects it.
     */
    private LinearLayout basePriceLayout, discountLayout, surchargeLayout;
    private TextView totalTextView;
    /**
     * Set only by the two-argument constructor; the XML constructors leave it null, so their bind
     * adds no rows.
     */
    private FareBreakup fareBreakupData;

    /**
     * The data is stored before stuff() because stuff() ends by binding; assigning it afterwards
     * would render an empty summary until bindFareBreakup() is called again.
     */
    public FlightFareBreakupView(Context context, FareBreakup fareBreakups) {
        super(context);
        this.fareBreakupData = fareBreakups;
        stuff();
    }

    /**
     * Inflation-style constructor with no fare data, so the first bind only clears the sections
     * and shows the container.
     */
    public FlightFareBreakupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public FlightFareBreakupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    /**
     * Inflates the layout into this view, caches the section views by id, then binds. The lookups
     * must come first because bindFareBreakup() dereferences every cached view.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_flight_farebreakup, this);
        parentContainer = (LinearLayout) findViewById(R.id.view_flight_farebreakup_parent_container);
        basePriceLayout = (LinearLayout) findViewById(R.id.view_flight_farebreakup_baseprice_content);
        surchargeLayout = (LinearLayout) findViewById(R.id.view_flight_farebreakup_surcharge_content);
        discountLayout = (LinearLayout) findViewById(R.id.view_flight_farebreakup_discount_content);
        discountLayoutLabel = (TextView) findViewById(R.id.view_flight_farebreakup_discount_label);
        totalTextView = (TextView) findViewById(R.id.view_flight_farebreakup_total);
        bindFareBreakup();
    }

    /**
     * Entries and items are read in list order, so rows appear in the order they arrive, and a
     * later type "10" entry overwrites the total set by an earlier one.
     */
    public void bindFareBreakup() {

        // Clearing first lets a repeat call replace rows instead of appending duplicates; the
        // total text and the discount visibility are not reset here.
        surchargeLayout.removeAllViews();
        basePriceLayout.removeAllViews();
        discountLayout.removeAllViews();

        // A null or empty list skips all row building but still falls through to show the
        // container.
        if (fareBreakupData != null && fareBreakupData.size() > 0) {

            for (int i = 0; i < fareBreakupData.size(); i++) {
                // Entries with an empty or null type, or a type no branch matches, add nothing.
                // equalsIgnoreCase compares the whole string, so "1" does not match "10".
                if (!TextUtils.isEmpty(fareBreakupData.get(i).getType()) && fareBreakupData.get(i).getType().equalsIgnoreCase("1")) {
                    for (int j = 0; j < fareBreakupData.get(i).getItem().size(); j++) {
                        // Item code "0" gives an adult row in the base-price section; codes other
                        // than "0", "1" and "2" are skipped without a row.
                        if (!TextUtils.isEmpty(fareBreakupData.get(i).getItem().get(j).getCode()) && fareBreakupData.get(i).getItem().get(j).getCode().equalsIgnoreCase("0")) {
                            int quantity = fareBreakupData.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakupData.get(i).getItem().get(j).getTotalAmount();
                            String displayTotalAmount = String.valueOf(fareBreakupData.get(i).getItem().get(j).getDisplayTotalAmount());
                            String text = getContext().getString(R.string.lbl_adult) + " (";
                            PriceDetailsItemView v = new PriceDetailsItemView(getContext());
                            // The per-unit figure is a double division: quantity 2 and totalAmount
                            // 300.0 give the title "<adult label> (2 x 150.0 ) ". The price column
                            // shows the display string as given, not a recomputed value.
                            v.setTitle(text + quantity + " x " + totalAmount / quantity + " ) ");
                            v.setPrice(displayTotalAmount);
                            basePriceLayout.addView(v);
                        } else if (!TextUtils.isEmpty(fareBreakupData.get(i).getItem().get(j).getCode()) && fareBreakupData.get(i).getItem().get(j).getCode().equalsIgnoreCase("1")) {
                            int quantity = fareBreakupData.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakupData.get(i).getItem().get(j).getTotalAmount();
                            String displayTotalAmount = String.valueOf(fareBreakupData.get(i).getItem().get(j).getDisplayTotalAmount());
                            String text = getContext().getString(R.string.lbl_child) + " (";
                            PriceDetailsItemView v = new PriceDetailsItemView(getContext());
                            v.setTitle(text + quantity + " x " + totalAmount / quantity + " ) ");
                            v.setPrice(displayTotalAmount);
                            basePriceLayout.addView(v);
                        } else if (!TextUtils.isEmpty(fareBreakupData.get(i).getItem().get(j).getCode()) && fareBreakupData.get(i).getItem().get(j).getCode().equalsIgnoreCase("2")) {
                            int quantity = fareBreakupData.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakupData.get(i).getItem().get(j).getTotalAmount();
                            String displayTotalAmount = fareBreakupData.get(i).getItem().get(j).getDisplayTotalAmount();
                            String text = getContext().getString(R.string.lbl_infant) + " (";
                            PriceDetailsItemView v = new PriceDetailsItemView(getContext());
                            v.setTitle(text + quantity + " x " + totalAmount / quantity + " ) ");
                            v.setPrice(displayTotalAmount);
                            basePriceLayout.addView(v);
                        }
                    }
                } else if (!TextUtils.isEmpty(fareBreakupData.get(i).getType()) && fareBreakupData.get(i).getType().equalsIgnoreCase("7")) {
                    /** fee or tax   **/
                    for (int j = 0; j < fareBreakupData.get(i).getItem().size(); j++) {
                        // Same adult, child and infant handling as the base-price block, but the
                        // rows go into the fee or tax section.
                        if (!TextUtils.isEmpty(fareBreakupData.get(i).getItem().get(j).getCode()) && fareBreakupData.get(i).getItem().get(j).getCode().equalsIgnoreCase("0")) {
                            int quantity = fareBreakupData.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakupData.get(i).getItem().get(j).getTotalAmount();
                            String displayTotalAmount = String.valueOf(fareBreakupData.get(i).getItem().get(j).getDisplayTotalAmount());
                            String text = getContext().getString(R.string.lbl_adult) + " (";
                            PriceDetailsItemView v = new PriceDetailsItemView(getContext());
                            v.setTitle(text + quantity + " x " + totalAmount / quantity + " ) ");
                            v.setPrice(displayTotalAmount);
                            surchargeLayout.addView(v);
                        } else if (!TextUtils.isEmpty(fareBreakupData.get(i).getItem().get(j).getCode()) && fareBreakupData.get(i).getItem().get(j).getCode().equalsIgnoreCase("1")) {
                            int quantity = fareBreakupData.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakupData.get(i).getItem().get(j).getTotalAmount();
                            String displayTotalAmount = fareBreakupData.get(i).getItem().get(j).getDisplayTotalAmount();
                            String text = getContext().getString(R.string.lbl_child) + " (";
                            PriceDetailsItemView v = new PriceDetailsItemView(getContext());
                            v.setTitle(text + quantity + " x " + totalAmount / quantity + " ) ");
                            v.setPrice(displayTotalAmount);
                            surchargeLayout.addView(v);
                        } else if (!TextUtils.isEmpty(fareBreakupData.get(i).getItem().get(j).getCode()) && fareBreakupData.get(i).getItem().get(j).getCode().equalsIgnoreCase("2")) {
                            int quantity = fareBreakupData.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakupData.get(i).getItem().get(j).getTotalAmount();
                            String displayTotalAmount = fareBreakupData.get(i).getItem().get(j).getDisplayTotalAmount();
                            String text = getContext().getString(R.string.lbl_infant) + " (";
                            PriceDetailsItemView v = new PriceDetailsItemView(getContext());
                            v.setTitle(text + quantity + " x " + totalAmount / quantity + " ) ");
                            v.setPrice(displayTotalAmount);
                            surchargeLayout.addView(v);
                        }
                    }
                } else if (!TextUtils.isEmpty(fareBreakupData.get(i).getType()) && fareBreakupData.get(i).getType().equalsIgnoreCase("146")) {
                    /** Discount **/
                    for (int j = 0; j < fareBreakupData.get(i).getItem().size(); j++) {
                        // Same per-code rows again, this time appended to the discount section.
                        if (!TextUtils.isEmpty(fareBreakupData.get(i).getItem().get(j).getCode()) && fareBreakupData.get(i).getItem().get(j).getCode().equalsIgnoreCase("0")) {
                            int quantity = fareBreakupData.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakupData.get(i).getItem().get(j).getTotalAmount();
                            String displayTotalAmount = String.valueOf(fareBreakupData.get(i).getItem().get(j).getDisplayTotalAmount());
                            String text = getContext().getString(R.string.lbl_adult) + " (";
                            PriceDetailsItemView v = new PriceDetailsItemView(getContext());
                            v.setTitle(text + quantity + " x " + totalAmount / quantity + " ) ");
                            v.setPrice(displayTotalAmount);
                            discountLayout.addView(v);
                        } else if (!TextUtils.isEmpty(fareBreakupData.get(i).getItem().get(j).getCode()) && fareBreakupData.get(i).getItem().get(j).getCode().equalsIgnoreCase("1")) {
                            int quantity = fareBreakupData.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakupData.get(i).getItem().get(j).getTotalAmount();
                            String displayTotalAmount = String.valueOf(fareBreakupData.get(i).getItem().get(j).getDisplayTotalAmount());
                            String text = getContext().getString(R.string.lbl_child) + " (";
                            PriceDetailsItemView v = new PriceDetailsItemView(getContext());
                            v.setTitle(text + quantity + " x " + totalAmount / quantity + " ) ");
                            v.setPrice(displayTotalAmount);
                            discountLayout.addView(v);
                        } else if (!TextUtils.isEmpty(fareBreakupData.get(i).getItem().get(j).getCode()) && fareBreakupData.get(i).getItem().get(j).getCode().equalsIgnoreCase("2")) {
                            int quantity = fareBreakupData.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakupData.get(i).getItem().get(j).getTotalAmount();
                            String displayTotalAmount = fareBreakupData.get(i).getItem().get(j).getDisplayTotalAmount();
                            String text = getContext().getString(R.string.lbl_infant) + " (";
                            PriceDetailsItemView v = new PriceDetailsItemView(getContext());
                            v.setTitle(text + quantity + " x " + totalAmount / quantity + " ) ");
                            v.setPrice(displayTotalAmount);
                            discountLayout.addView(v);
                        }
                    }
                    // These are only ever set visible here, so they show once any type "146" entry
                    // is seen, even if none of its items had a matching code.
                    discountLayoutLabel.setVisibility(VISIBLE);
                    discountLayout.setVisibility(VISIBLE);
                } else if (!TextUtils.isEmpty(fareBreakupData.get(i).getType()) && fareBreakupData.get(i).getType().equalsIgnoreCase("10")) {
                    // The total comes from the entry's first item only, and its display string is
                    // shown unchanged.
                    totalTextView.setText(fareBreakupData.get(i).getItem().get(0).getDisplayTotalAmount());
                }
            }
        }

        // Runs on every bind, including when no data was available.
        parentContainer.setVisibility(VISIBLE);
    }

}
