/*
 * Shows cart add-ons as rows, each with a radio button and a name and price, and lets one be
 * picked at a time. addPromotionOption must run first, because it builds the radioButton array and
 * sets listCounter, which applyPromotion and invalidateView then loop over. A click on a row or a
 * newly checked radio goes through makeSelection, which updates the checks and then calls the
 * listener. The listener must be set before any selection, because makeSelection calls it without
 * a null check.
 */
package views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.CartAddon;

import framework.FrameworkApplication;

import java.util.List;

import utils.Tools;

public class PromotionView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private LinearLayout layoutContainer;
    private LinearLayout layoutOption;
    private FrameworkApplication application;
    private CustomTextView type;
    /**
     * type, priceBox, description and layoutOption are overwritten for each row, so after building
     * they refer only to the last row's views.
     */
    private CustomTextView priceBox;
    private CustomTextView description;
    private boolean isPercentage;
    private String typeText;
    private String priceValue;
    /**
     * Index i is the add-on at position i in the list last passed to addPromotionOption.
     */
    private RadioButton[] radioButton;
    private int listCounter;
    private PromotionSelectListener mListener;
    private ApplicationEnvironment environment;

    public PromotionView(Context context) {
        super(context);
        this.mContext = context;
        stuff(null);
    }

    public PromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        stuff(attrs);
    }

    public PromotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        stuff(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PromotionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        stuff(attrs);
    }

    /**
     * Loads the application environment that addPromotionOption uses to format currency prices,
     * then inflates the container layout into this view.
     */
    private void stuff(AttributeSet attrs) {
        application = (FrameworkApplication) mContext.getApplicationContext();
        environment = application.getApplicationEnvironment();

        LayoutInflater.from(getContext()).inflate(R.layout.view_promotion, this);
        layoutContainer = (LinearLayout) this.findViewById(R.id.view_promotion_container_parent);
    }

    public void addPromotionOption(List<CartAddon> cartAddons, List<CartAddon> cartAddons_selected) {
        // Clearing first makes a repeat call replace the rows instead of appending to them.
        layoutContainer.removeAllViews();
        listCounter = cartAddons.size();
        radioButton = new RadioButton[listCounter];
        for (int i = 0; i < listCounter; i++) {
            CartAddon cartAddon = cartAddons.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_promotion_options, null);
            radioButton[i] = (RadioButton) view.findViewById(R.id.view_promotion_option_radio_button);
            type = (CustomTextView) view.findViewById(R.id.view_promotion_option_type);
            priceBox = (CustomTextView) view.findViewById(R.id.view_promotion_option_price_box);
            description = (CustomTextView) view.findViewById(R.id.view_promotion_option_description);
            layoutOption = (LinearLayout) view.findViewById(R.id.view_promotion_option_parent_container);
            // the option's id holds its position, read back in onClick
            layoutOption.setId(i);
            description.setText(cartAddon.getName());
            if (cartAddon.isPercentage()) {
                // A percentage add-on with amount 10 shows as "10%"; other add-ons show the amount
                // through Tools.getCurrencyWithSymbol.
                priceBox.setText(cartAddon.getAmount() + "%");
            } else {
                priceBox.setText(Tools.getCurrencyWithSymbol(environment, String.valueOf(cartAddon.getAmount())));
            }

            // The anonymous listener needs a final copy of i to know which row it belongs to.
            final int position = i;
            radioButton[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Unchecked events, such as those fired from invalidateView, are ignored.
                    if (isChecked)
                        makeSelection(position);
                }
            });
            layoutOption.setOnClickListener(this);
            layoutContainer.addView(view);
        }
    }

    /**
     * Matches ids without regard to case, so "A1" and "a1" match. If several rows match, each is
     * selected in turn and the last one stays checked.
     */
    public void applyPromotion(List<CartAddon> cartAddons, List<CartAddon> cartAddons_selected) {
        for (int j = 0; j < listCounter; j++) {
            CartAddon cartAddon = cartAddons.get(j);
            for (CartAddon cartAddon_selected : cartAddons_selected) {
                if (cartAddon.getId().equalsIgnoreCase(cartAddon_selected.getId())) {
                    makeSelection(j);
                }
            }
        }
    }

    /**
     * Checking a radio button that was unchecked fires its check listener, which calls
     * makeSelection again. On that second pass no check changes, so the calls stop there.
     */
    private void makeSelection(int position) {
        invalidateView(position);
        mListener.onPromotionSelected(position);
    }

    public void setOnPromotionSelection(PromotionSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The row's id is its position, assigned when the rows were built.
        makeSelection(view.getId());
    }

    public interface PromotionSelectListener {
        public void onPromotionSelected(int position);
    }

    public void setPromotionSelected(int position) {
        invalidateView(position);
    }

    /**
     * With listCounter 3 and position 1, the checks become false, true, false. A position out of
     * range leaves none checked.
     */
    public void invalidateView(int position) {
        for (int i = 0; i < listCounter; i++) {
            if (i != position) {
                radioButton[i].setChecked(false);
            } else {
                radioButton[i].setChecked(true);
            }
        }
    }
}
