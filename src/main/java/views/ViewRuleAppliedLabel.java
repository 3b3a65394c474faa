/*
 * Shows a single tag label whose text, text color and background are picked from a RuleType, and
 * for the two claim-back types also opens a dialog when the label is tapped. The inflated TextView
 * starts hidden. initClaimBackView stores the host activity and the rule, then setViewDesign picks
 * resources and hands them to setLabel, which makes the label visible. The two message setters
 * fill the shared claimbackMsg and claimbackTerms fields, and the dialog methods read those fields
 * later, so the text must be set before the tap. initClaimBackView must run before any dialog is
 * shown, because both dialogs go through the stored activity.
 */
package views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import enums.RuleType;

import framework.FrameworkActivity;

import utils.AnimationUtil;
import utils.Tools;

public class ViewRuleAppliedLabel extends LinearLayout {

    /**
     * Host activity used to show both dialogs; it stays null until initClaimBackView runs.
     */
    private FrameworkActivity mContext;
    private TextView textClaimBackOffer;

    /**
     * Read by both dialogs; setClaimBackOfferMessage and setClaimBackMessageWithTermsConditions
     * both overwrite it, so the last setter called decides the text.
     */
    private String claimbackMsg;
    private String claimbackTerms;

    private RuleType appliedRule;

    public ViewRuleAppliedLabel(Context context) {
        super(context);
        stuff();
    }

    public ViewRuleAppliedLabel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public ViewRuleAppliedLabel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public ViewRuleAppliedLabel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    /**
     * Called by every constructor; it inflates the label layout into this view and hides the text,
     * so nothing shows until setLabel gets a non-empty label.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_rule_applied_label, this);
        textClaimBackOffer = (TextView) findViewById(R.id.view_rule_applied_textview);
        textClaimBackOffer.setVisibility(GONE);
    }

    /**
     * Replaces the label's click listener and captures the rule passed in, not the field. Any rule
     * other than the two claim-back types makes a tap do nothing. Cases that never call this keep
     * a listener left by an earlier call.
     */
    private void setEvent(final RuleType appliedRule) {
        textClaimBackOffer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (appliedRule == RuleType.SIMPLE_CLAIM_BACK) {

                    showClaimBackMessage();

                } else if (appliedRule == RuleType.CLAIM_BACK_WITH_TERMS) {

                    showClaimBackMessageWithTermsConditions();

                }
            }
        });
    }

    /**
     * Calling this again with another rule restyles the label, but setLabel keeps the first
     * background once the label is visible.
     */
    public void initClaimBackView(FrameworkActivity mContext, RuleType appliedRule) {

        this.mContext = mContext;
        this.appliedRule = appliedRule;

        setViewDesign(this.appliedRule);
    }

    private void setViewDesign(RuleType appliedRule) {

        // appliedRule must not be null, since a switch on a null enum throws NullPointerException;
        // a value with no case here changes nothing. Each case sets the text color before calling
        // setLabel, so the color updates even when setLabel keeps the old background.
        switch (appliedRule) {

            case PAY_LATER:
                Drawable backGroundpayLater = ContextCompat.getDrawable(getContext(), R.drawable.bnpl_tag_bg);
                textClaimBackOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                setLabel(getContext().getString(R.string.label_pay_later), backGroundpayLater, false);
                break;

            case HOLD:
                Drawable backGroundHold = ContextCompat.getDrawable(getContext(), R.drawable.bnpl_tag_bg);
                textClaimBackOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                setLabel(getContext().getString(R.string.label_hold), backGroundHold, false);
                break;

            case BOOKED:
                Drawable backGroundbooked = ContextCompat.getDrawable(getContext(), R.drawable.booked_tag_bg);
                textClaimBackOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                setLabel(getContext().getString(R.string.label_booked), backGroundbooked, false);
                break;

            case DISCOUNT:
                Drawable backGround = ContextCompat.getDrawable(getContext(), R.drawable.rule_discount_bg);
                textClaimBackOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.cloud));
                setLabel(getContext().getString(R.string.label_discount_for_you), backGround, true);
                break;

            case PRICE_HIKE:
                Drawable dd = ContextCompat.getDrawable(getContext(), R.drawable.rule_price_hike_bg);
                textClaimBackOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.cloud));
                setLabel(getContext().getString(R.string.label_price_hike), dd, true);
                break;

            case CLAIM_BACK_WITH_TERMS:
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.rule_claimback_bg);
                textClaimBackOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray_font));
                String label = getContext().getString(R.string.label_claimback_policy);
                // The listener is attached before the label appears, so the label can be tapped as
                // soon as it shows; the dialog text still has to come from
                // setClaimBackMessageWithTermsConditions.
                setEvent(appliedRule);
                setLabel(label, drawable, true);
                break;

            case CLAIM_BACK_PENDING:
                Drawable claimBackPendingBackground = ContextCompat.getDrawable(getContext(), R.drawable.rule_claimback_bg);
                textClaimBackOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_red));
                setLabel(getContext().getString(R.string.label_claim_pending), claimBackPendingBackground, false);
                break;

            case CLAIM_BACK_IN_PROGRESS:
                Drawable claimBackProgressBackground = ContextCompat.getDrawable(getContext(), R.drawable.rule_discount_bg);
                textClaimBackOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                setLabel(getContext().getString(R.string.label_claim_in_progress), claimBackProgressBackground, false);
                break;
            case CLAIM_BACK_EXPIRED:
                Drawable claimBackExpireBackground = ContextCompat.getDrawable(getContext(), R.drawable.rule_price_hike_bg);
                textClaimBackOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                setLabel(getContext().getString(R.string.label_claim_expired), claimBackExpireBackground, false);
                break;
            case CLAIM_BACK_DECLINE:
                Drawable claimBackDeclineBackground = ContextCompat.getDrawable(getContext(), R.drawable.rule_price_hike_bg);
                textClaimBackOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                setLabel(getContext().getString(R.string.label_claim_decline), claimBackDeclineBackground, false);
                break;
            case CLAIM_BACK_APPROVED:
                Drawable claimBackApprovedBackground = ContextCompat.getDrawable(getContext(), R.drawable.rule_discount_bg);
                textClaimBackOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                setLabel(getContext().getString(R.string.label_claim_approved), claimBackApprovedBackground, false);
                break;
            case SIMPLE_CLAIM_BACK:
                Drawable backGroundSimpleClaim = ContextCompat.getDrawable(getContext(), R.drawable.rule_claimback_bg);
                textClaimBackOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_red));
                String labels = getResources().getString(R.string.label_claimback_offer);
                setEvent(appliedRule);
                setLabel(labels, backGroundSimpleClaim, false);
                break;
        }

    }

    /**
     * A null or empty label leaves the view untouched. Only a call that finds the text hidden
     * applies the background. For example, PAY_LATER followed by DISCOUNT shows the discount text
     * in the cloud color on the bnpl_tag_bg background. animate is true only for DISCOUNT,
     * PRICE_HIKE and CLAIM_BACK_WITH_TERMS, which appear through AnimationUtil.expandLayout
     * instead of a direct visibility change.
     */
    private void setLabel(String label, Drawable background, boolean animate) {

        if (!TextUtils.isEmpty(label)) {

            textClaimBackOffer.setText(label);

            if (textClaimBackOffer.getVisibility() == VISIBLE) {
                // label already shown, keep its current background and visibility

            } else {

                textClaimBackOffer.setBackground(background);

                if (animate) {
                    AnimationUtil.expandLayout(textClaimBackOffer);
                } else {
                    textClaimBackOffer.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Only stores the text for the simple claim-back dialog; nothing is shown here.
     */
    public void setClaimBackOfferMessage(String claimbackMsg) {
        this.claimbackMsg = claimbackMsg;
    }

    /**
     * Unlike the terms dialog, this path has no empty-message check. The message goes through
     * Tools.getHtmlFormattedText and then String.valueOf before it is passed as the dialog
     * message.
     */
    private void showClaimBackMessage() {

        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_offer);
        // MULTIPLY darkens the icon's colored pixels toward dark gray, while transparent areas
        // stay transparent.
        icon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray),
                PorterDuff.Mode.MULTIPLY));
        mContext.showCustomAlertDialog(getContext().getString(R.string.label_claimback_offer),
                String.valueOf(Tools.getHtmlFormattedText(claimbackMsg)),
                null,
                true,
                icon,
                getContext().getString(R.string.label_ok),
                null,
                null);
    }


    /**
     * With showNow false, the texts are only stored, and they appear when the label is tapped
     * under the CLAIM_BACK_WITH_TERMS rule. With showNow true, the dialog opens at once, so
     * initClaimBackView must already have stored the activity.
     */
    public void setClaimBackMessageWithTermsConditions(String claimbackMsg, String claimbackTerms, boolean showNow) {
        this.claimbackMsg = claimbackMsg;
        this.claimbackTerms = claimbackTerms;

        if (showNow) {
            showClaimBackMessageWithTermsConditions();
        }
    }

    private void showClaimBackMessageWithTermsConditions() {

        // A null or empty message skips the dialog entirely, even when terms text is present.
        if (!TextUtils.isEmpty(claimbackMsg)) {

            Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_offer);
            icon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray),
                    PorterDuff.Mode.MULTIPLY));

            // Inflated with no parent, so it is not attached to this view; the dialog shown by the
            // activity hosts it.
            View dialog_claimback_layout = LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_claimback_with_terms, null);
            dialog_claimback_layout.setBackgroundResource(R.drawable.rounded_corner_dialog_bg);

            TextView claimback_description = (TextView) dialog_claimback_layout.findViewById(R.id.dialog_claimback_description);
            Button claimback_button = (Button) dialog_claimback_layout.findViewById(R.id.dialog_claimback_terms_button);
            TextView claimback_terms_description = (TextView) dialog_claimback_layout.findViewById(R.id.dialog_claimback_description_terms);

            // The terms button and terms text are only ever made visible here. With empty terms
            // they keep the visibility the dialog layout gives them.
            if (!TextUtils.isEmpty(claimbackTerms)) {
                claimback_button.setVisibility(VISIBLE);
                claimback_terms_description.setText(Tools.getHtmlFormattedText(claimbackTerms));
                claimback_terms_description.setVisibility(VISIBLE);
            }

            claimback_description.setText(Tools.getHtmlFormattedText(claimbackMsg));

            // The message argument is null because the text lives in the custom layout passed
            // next.
            mContext.showCustomAlertDialog(getContext().getString(R.string.label_claimback_offer),
                    null,
                    dialog_claimback_layout,
                    true,
                    icon,
                    getContext().getString(R.string.label_ok),
                    null,
                    null);
        }
    }
}
