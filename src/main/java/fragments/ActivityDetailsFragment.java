/*
 * Shows the details of one activity held in an ActivityBOProxy that arrives through the fragment
 * arguments. newInstance stores the proxy in a Bundle under
 * ActivityDetailsActivity.SELECTED_ACTIVITY_DETAIL_INFO, and onCreate reads it back into
 * activityBOProxy. onViewCreated then looks up the views and fills them. setDetailsView builds one
 * labelled HTML row for each detail field that is present, then calls bindPickupPoints for the
 * stop list. setInclusionsExclusionView shows or hides the inclusion, exclusion and terms sections
 * depending on whether their text is empty.
 */
package fragments;

import activities.ActivityDetailsActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.business.activity.ActivityBOProxy;

import exception.HandleUnCoughtException;

import framework.FrameworkFragment;

import models.ReportException;

import utils.Tools;

import views.CustomDrawableTextWithLine;
import views.MarqueeTextView;

public class ActivityDetailsFragment extends FrameworkFragment {

    /**
     * Set only in readBundle. Every view-filling method dereferences it without a null check, so
     * it must be set before onViewCreated runs.
     */
    private ActivityBOProxy activityBOProxy;
    private MarqueeTextView titleActivityDetail, titlePickupPoint, detailsNotFound;
    private LinearLayout layoutType, layoutPickupPoints;
    private MarqueeTextView textInclusionTitle, textExclusionTitle, textTermsConditionTitle;
    private TextView textInclusionDescription, textExclusionDescription, textTermsCondition;

    /**
     * The proxy is serialized into the arguments Bundle instead of being passed to a constructor,
     * because Android keeps fragment arguments when it recreates the fragment and calls the
     * no-argument constructor.
     */
    public static ActivityDetailsFragment newInstance(ActivityBOProxy activityDetails) {

        Bundle args = new Bundle();
        args.putSerializable(ActivityDetailsActivity.SELECTED_ACTIVITY_DETAIL_INFO, activityDetails);
        ActivityDetailsFragment fragment = new ActivityDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here rather than in onViewCreated, because the lifecycle calls onCreate first
        // and the view setup reads activityBOProxy.
        readBundle(getArguments());
    }

    /**
     * If args is null, the field stays null. If the read or cast throws, the stack trace is
     * printed, the error is wrapped in a ReportException and published through Events as
     * "onCreateNewException", and the field also stays null.
     */
    private void readBundle(Bundle args) {
        if (args != null) {
            try {
                activityBOProxy = (ActivityBOProxy) args.getSerializable(ActivityDetailsActivity.SELECTED_ACTIVITY_DETAIL_INFO);
            } catch (Exception e) {
                e.printStackTrace();
                ReportException reportException = new ReportException(e);
                Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_activity_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutType = (LinearLayout) view.findViewById(R.id.fragment_activity_details_type_layout);
        layoutPickupPoints = (LinearLayout) view.findViewById(R.id.fragment_activity_detail_pickup_points_container);
        titleActivityDetail = (MarqueeTextView) view.findViewById(R.id.fragment_activity_detail_title);
        titlePickupPoint = (MarqueeTextView) view.findViewById(R.id.fragment_activity_detail_pickup_points);
        detailsNotFound = (MarqueeTextView) view.findViewById(R.id.fragment_activity_detail_not_found);

        textInclusionTitle = (MarqueeTextView) view.findViewById(R.id.fragment_activity_inclusion_title);
        textInclusionDescription = (TextView) view.findViewById(R.id.fragment_activity_inclusion_description);
        textExclusionTitle = (MarqueeTextView) view.findViewById(R.id.fragment_activity_exclusion_title);
        textTermsConditionTitle = (MarqueeTextView) view.findViewById(R.id.fragment_activity_terms_condition_title);
        textExclusionDescription = (TextView) view.findViewById(R.id.fragment_activity_exclusion_description);
        textTermsCondition = (TextView) view.findViewById(R.id.fragment_activity_terms_condition);

        setDetailsView();

        textInclusionTitle.setAllCaps();
        textExclusionTitle.setAllCaps();
        textTermsConditionTitle.setAllCaps();
        setInclusionsExclusionView();
    }

    /**
     * Each section's title and body always share one visibility. When inclusions and exclusions
     * are both empty, all four of their views are hidden. Otherwise each pair is shown only if its
     * own string is non-empty, and its text is set through Tools.getHtmlFormattedText.
     */
    private void setInclusionsExclusionView() {
        if (TextUtils.isEmpty(activityBOProxy.getInclusions()) && TextUtils.isEmpty(activityBOProxy.getExclusions())) {
            textInclusionTitle.setVisibility(View.GONE);
            textInclusionDescription.setVisibility(View.GONE);
            textExclusionTitle.setVisibility(View.GONE);
            textExclusionDescription.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(activityBOProxy.getInclusions())) {
                textInclusionTitle.setVisibility(View.VISIBLE);
                textInclusionDescription.setVisibility(View.VISIBLE);
                textInclusionDescription.setText(Tools.getHtmlFormattedText(activityBOProxy.getInclusions()));
            } else {
                textInclusionTitle.setVisibility(View.GONE);
                textInclusionDescription.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(activityBOProxy.getExclusions())) {
                textExclusionTitle.setVisibility(View.VISIBLE);
                textExclusionDescription.setVisibility(View.VISIBLE);
                textExclusionDescription.setText(Tools.getHtmlFormattedText(activityBOProxy.getExclusions()));
            } else {
                textExclusionTitle.setVisibility(View.GONE);
                textExclusionDescription.setVisibility(View.GONE);
            }
        }

        // The terms section is decided on its own, regardless of the inclusion and exclusion
        // branches above.
        if (!TextUtils.isEmpty(activityBOProxy.getRulesAndRegulations())) {
            textTermsConditionTitle.setVisibility(View.VISIBLE);
            textTermsCondition.setVisibility(View.VISIBLE);
            textTermsCondition.setText(Tools.getHtmlFormattedText(activityBOProxy.getRulesAndRegulations()));
        } else {
            textTermsConditionTitle.setVisibility(View.GONE);
            textTermsCondition.setVisibility(View.GONE);
        }
    }

    private void setDetailsView() {
        // Both containers are cleared first so that calling this method again on the same view
        // does not append a second copy of every row.
        layoutType.removeAllViews();
        layoutPickupPoints.removeAllViews();

        // Because && binds tighter than ||, this reads as (duration non-empty and amenities null)
        // or (amenities non-null but empty). The message set here can be undone. For example, with
        // duration "2h" and amenities null, the message is shown, the duration block below adds a
        // row and makes layoutType visible again, and the child-count check then hides the
        // message.
        if (!TextUtils.isEmpty(activityBOProxy.getDuration()) && activityBOProxy.getAmenities() == null || activityBOProxy.getAmenities() != null && activityBOProxy.getAmenities().size() < 1) {
            detailsNotFound.setVisibility(View.VISIBLE);
            layoutType.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(activityBOProxy.getDuration())) {
            layoutType.setVisibility(View.VISIBLE);
            titleActivityDetail.setVisibility(View.VISIBLE);
            // Each row is an HTML string: the localized label in red, then " : ", then the raw
            // value. It is passed to CustomDrawableTextWithLine with null as the first argument.
            String value = " <font color='red'>" + getString(R.string.duration) + " : </font>" + activityBOProxy.getDuration();
            CustomDrawableTextWithLine customDrawableTextWithLine = new CustomDrawableTextWithLine(getActivity());
            customDrawableTextWithLine.setImageTextValueHTMLFormat(null, value);
            layoutType.addView(customDrawableTextWithLine);
        }
        if (!TextUtils.isEmpty(activityBOProxy.getOperatorName())) {
            layoutType.setVisibility(View.VISIBLE);
            titleActivityDetail.setVisibility(View.VISIBLE);
            String value = " <font color='red'>" + getString(R.string.operator_name) + " : </font>" + activityBOProxy.getOperatorName();
            CustomDrawableTextWithLine customDrawableTextWithLine = new CustomDrawableTextWithLine(getActivity());
            customDrawableTextWithLine.setImageTextValueHTMLFormat(null, value);
            layoutType.addView(customDrawableTextWithLine);
        }

        if (!TextUtils.isEmpty(activityBOProxy.getDeparturePoint())) {
            layoutType.setVisibility(View.VISIBLE);
            titleActivityDetail.setVisibility(View.VISIBLE);
            String value = " <font color='red'>" + getString(R.string.label_starting_place) + " : </font>" + activityBOProxy.getDeparturePoint();
            CustomDrawableTextWithLine customDrawableTextWithLine = new CustomDrawableTextWithLine(getActivity());
            customDrawableTextWithLine.setImageTextValueHTMLFormat(null, value);
            layoutType.addView(customDrawableTextWithLine);
        }
        // Only the first amenity's name is shown, under the type label; later amenities in the
        // list add no rows.
        if (activityBOProxy.getAmenities() != null && activityBOProxy.getAmenities().size() > 0) {
            layoutType.setVisibility(View.VISIBLE);
            titleActivityDetail.setVisibility(View.VISIBLE);
            String value = " <font color='red'>" + getString(R.string.type) + " : </font>" + activityBOProxy.getAmenities().get(0).getName();
            CustomDrawableTextWithLine customDrawableTextWithLine = new CustomDrawableTextWithLine(getActivity());
            customDrawableTextWithLine.setImageTextValueHTMLFormat(null, value);
            layoutType.addView(customDrawableTextWithLine);
        }

        // Reads the operational days of the first item of the first activity. The check covers
        // only the size of getActivities(), so that list must be non-null, and the first
        // activity's item list must hold at least one entry, or this line throws.
        if (activityBOProxy.getActivities().size() > 0 && !TextUtils.isEmpty(activityBOProxy.getActivities().get(0).getItem().get(0).getOperationalDays())) {
            layoutType.setVisibility(View.VISIBLE);
            titleActivityDetail.setVisibility(View.VISIBLE);
            String value = " <font color='red'>" + getString(R.string.label_available_on) + " : </font>" + activityBOProxy.getActivities().get(0).getItem().get(0).getOperationalDays();
            CustomDrawableTextWithLine customDrawableTextWithLine = new CustomDrawableTextWithLine(getActivity());
            customDrawableTextWithLine.setImageTextValueHTMLFormat(null, value);
            layoutType.addView(customDrawableTextWithLine);
        }
        // Any row means some details were found, so the not-found message from above is hidden.
        // With no rows and the earlier condition false, the message keeps whatever visibility the
        // layout gave it.
        if (layoutType.getChildCount() > 0) {
            detailsNotFound.setVisibility(View.GONE);
        }
        // Pickup points are bound last, after layoutPickupPoints has been cleared at the top of
        // this method.
        bindPickupPoints();
    }

    private void bindPickupPoints() {
        // Only the first stop-info entry's items are listed. If getStopInfo() is null or empty,
        // both the pickup title and the container are hidden.
        if (activityBOProxy.getValue().getStopInfo() != null && activityBOProxy.getValue().getStopInfo().size() > 0) {
            layoutPickupPoints.setVisibility(View.VISIBLE);
            titlePickupPoint.setVisibility(View.VISIBLE);
            // The bound is re-read through the getter chain on every pass, so
            // getStopInfo().get(0).getItem() must be non-null.
            for (int position = 0; position < activityBOProxy.getValue().getStopInfo().get(0).getItem().size(); position++) {
                // An item's name, id and type each add their own row when non-empty, in that
                // order. An item with all three set therefore yields three rows, and one with only
                // a name yields one.
                if (!TextUtils.isEmpty(activityBOProxy.getValue().getStopInfo().get(0).getItem().get(position).getName())) {
                    CustomDrawableTextWithLine customDrawableTextWithLine = new CustomDrawableTextWithLine(getActivity());
                    // The HTML-formatted value is turned into a String with String.valueOf and set
                    // through setImageTextValue, not through the HTML variant used for the detail
                    // rows.
                    customDrawableTextWithLine.setImageTextValue(null, String.valueOf(Tools.getHtmlFormattedText(activityBOProxy.getValue().getStopInfo().get(0).getItem().get(position).getName())));
                    layoutPickupPoints.addView(customDrawableTextWithLine);
                }
                if (!TextUtils.isEmpty(activityBOProxy.getValue().getStopInfo().get(0).getItem().get(position).getId())) {
                    CustomDrawableTextWithLine customDrawableTextWithLine = new CustomDrawableTextWithLine(getActivity());
                    customDrawableTextWithLine.setImageTextValue(null, String.valueOf(Tools.getHtmlFormattedText(activityBOProxy.getValue().getStopInfo().get(0).getItem().get(position).getId())));
                    layoutPickupPoints.addView(customDrawableTextWithLine);
                }
                if (!TextUtils.isEmpty(activityBOProxy.getValue().getStopInfo().get(0).getItem().get(position).getType())) {
                    CustomDrawableTextWithLine customDrawableTextWithLine = new CustomDrawableTextWithLine(getActivity());
                    customDrawableTextWithLine.setImageTextValue(null, String.valueOf(Tools.getHtmlFormattedText(activityBOProxy.getValue().getStopInfo().get(0).getItem().get(position).getType())));
                    layoutPickupPoints.addView(customDrawableTextWithLine);
                }
            }
        } else {
            layoutPickupPoints.setVisibility(View.GONE);
            titlePickupPoint.setVisibility(View.GONE);
        }
    }
}
