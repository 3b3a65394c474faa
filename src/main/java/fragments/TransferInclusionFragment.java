/*
 * Shows the inclusions, exclusions and rules of one transfer as expandable HTML text, or a no-data
 * message when inclusions and exclusions are both empty. The transfer arrives serialized under the
 * key defined by TransferDetailsActivity and is read back in onCreate. The text is filled in when
 * the view is created and again each time a pager reports the page as visible, and every fill
 * resets each view's visibility from the current data.
 */
package fragments;

import activities.TransferDetailsActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.business.transfer.TransfersBOProxy;

import exception.HandleUnCoughtException;

import framework.FrameworkFragment;

import models.ReportException;

import utils.Tools;

import views.MarqueeTextView;

public class TransferInclusionFragment extends FrameworkFragment {
    private ExpandableTextView textInclusionDescription,textExclusionDescription;
    private ExpandableTextView textTermsCondition;
    private boolean isVisibleToUser;
    private TransfersBOProxy transfersBOProxy;
    private TextView textNoDataFound;
    private MarqueeTextView textInclusionTitle;
    private MarqueeTextView textExclusionTitle;
    private MarqueeTextView textTermsConditionTitle;

    public TransferInclusionFragment() {
    }

    public static TransferInclusionFragment newInstance(TransfersBOProxy transfersBOProxy) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TransferDetailsActivity.SELECTED_TRANSFER_DETAIL_INFO, transfersBOProxy);
        TransferInclusionFragment fragment = new TransferInclusionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the transfer before any view is built. If reading fails, the error is reported and
        // transfersBOProxy stays null.
        readBundle(getArguments());
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            try {
                transfersBOProxy = (TransfersBOProxy) bundle.getSerializable(TransferDetailsActivity.SELECTED_TRANSFER_DETAIL_INFO);
            } catch (Exception ex) {
                ex.printStackTrace();
                ReportException exFramework = new ReportException(ex);
                Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(exFramework.getCause(), exFramework.getExceptionReport()));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_activity_inclusion, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textNoDataFound = (TextView) view.findViewById(R.id.view_inclusion_no_data_found);
        textInclusionTitle = (MarqueeTextView) view.findViewById(R.id.fragment_activity_inclusion_title);
        textInclusionDescription = (ExpandableTextView) view.findViewById(R.id.fragment_activity_inclusion_description);
        textExclusionTitle = (MarqueeTextView) view.findViewById(R.id.fragment_activity_exclusion_title);
        textTermsConditionTitle = (MarqueeTextView) view.findViewById(R.id.fragment_activity_terms_condition_title);
        textExclusionDescription = (ExpandableTextView) view.findViewById(R.id.fragment_activity_exclusion_description);
        textTermsCondition = (ExpandableTextView) view.findViewById(R.id.fragment_activity_terms_condition);

        // The titles are switched to capitals once here, before their visibility is set below.
        textInclusionTitle.setAllCaps();
        textExclusionTitle.setAllCaps();
        textTermsConditionTitle.setAllCaps();

        setInclusionsExclusionView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isAdded skips a hint that arrives while the fragment is not attached. Once attached,
        // each visible hint refills the whole view from the transfer.
        if (this.isVisibleToUser && isAdded()) {
            setInclusionsExclusionView();
        }
    }

    private void setInclusionsExclusionView() {
        // Inclusions and exclusions are treated as a pair: only when both are empty is the no-data
        // message shown and their four views hidden. The terms block further down sets its own
        // visibility independently.
        if (TextUtils.isEmpty(transfersBOProxy.getInclusions()) && TextUtils.isEmpty(transfersBOProxy.getExclusions())){
            textNoDataFound.setVisibility(View.VISIBLE);
            textInclusionTitle.setVisibility(View.GONE);
            textInclusionDescription.setVisibility(View.GONE);
            textExclusionTitle.setVisibility(View.GONE);
            textExclusionDescription.setVisibility(View.GONE);
        } else {
            // Each non-empty section also hides the no-data message, so it stays hidden whichever
            // section is present.
            if (!TextUtils.isEmpty(transfersBOProxy.getInclusions())) {
                // Only &lt; and &gt; are unescaped, so that escaped tags reach the HTML formatter
                // as real markup.
                String inclusionText = transfersBOProxy.getInclusions().replace("&lt;","<").replace("&gt;",">");
                textInclusionTitle.setVisibility(View.VISIBLE);
                textInclusionDescription.setVisibility(View.VISIBLE);
                textInclusionDescription.setText(Tools.getHtmlFormattedText(inclusionText));
                textNoDataFound.setVisibility(View.GONE);
                // The three interpolators are created again on each refill, giving expanding and
                // collapsing an overshoot curve.
                textInclusionDescription.setInterpolator(new OvershootInterpolator());
                textInclusionDescription.setExpandInterpolator(new OvershootInterpolator());
                textInclusionDescription.setCollapseInterpolator(new OvershootInterpolator());
            } else {
                textInclusionTitle.setVisibility(View.GONE);
                textInclusionDescription.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(transfersBOProxy.getExclusions())) {
                String exclusionText = transfersBOProxy.getExclusions().replace("&lt;","<").replace("&gt;",">");
                textExclusionTitle.setVisibility(View.VISIBLE);
                textExclusionDescription.setVisibility(View.VISIBLE);
                textExclusionDescription.setText(Tools.getHtmlFormattedText(exclusionText));
                textNoDataFound.setVisibility(View.GONE);
                textExclusionDescription.setInterpolator(new OvershootInterpolator());
                textExclusionDescription.setExpandInterpolator(new OvershootInterpolator());
                textExclusionDescription.setCollapseInterpolator(new OvershootInterpolator());
            } else {
                // Example: with inclusions set and exclusions empty, the inclusion pair is shown
                // and the exclusion pair is hidden.
                textExclusionTitle.setVisibility(View.GONE);
                textExclusionDescription.setVisibility(View.GONE);
            }
        }

        // Runs after the pair check. With empty inclusions and exclusions but non-empty rules, the
        // no-data message shown above is hidden again here and only the rules section remains.
        // With all three empty, the message stays.
        if (!TextUtils.isEmpty(transfersBOProxy.getRulesAndRegulations())) {
            String regulationsText = transfersBOProxy.getRulesAndRegulations().replace("&lt;","<").replace("&gt;",">");
            textTermsConditionTitle.setVisibility(View.VISIBLE);
            textTermsCondition.setVisibility(View.VISIBLE);
            textTermsCondition.setText(Tools.getHtmlFormattedText(regulationsText));
            textNoDataFound.setVisibility(View.GONE);
        } else {
            textTermsConditionTitle.setVisibility(View.GONE);
            textTermsCondition.setVisibility(View.GONE);
        }


    }
}
