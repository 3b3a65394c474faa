/*
 * Displays claim details in an expandable table, an optional status line, and a button that opens
 * a bottom sheet to collect remarks for a claim request. bindClaimDetails builds the table from a
 * key-value map and stores the activity. Until it has run, tapping the button does nothing,
 * because the sheet is shown through that activity's fragment manager. Remarks entered in the
 * sheet flow out to the IRequestClaimBack listener. Expanding or collapsing the table shows or
 * hides the bottom container.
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

import dialog.RequestForClaimBottomSheet;

import framework.FrameworkActivity;

import java.util.Map;

public class ClaimBackDetailView extends LinearLayout {

    //layout
    private TextView textStatusDescription;
    private CustomButton buttonClaimback;
    private LinearLayout layoutClaimDetails;
    private LinearLayout layoutBottomView;

    private IRequestClaimBack mListener;

    private CustomExpandableTableView customExpandableTableView;
    private FrameworkActivity mActivity;

    public ClaimBackDetailView(Context context) {
        super(context);
        stuff();
    }

    public ClaimBackDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public ClaimBackDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public ClaimBackDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    /**
     * Wires the button handler during construction. The handler reads mActivity and mListener only
     * at click time, so both can be supplied later.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.claimback_detail_view, this);

        buttonClaimback = (CustomButton) findViewById(R.id.claimback_detail_view_button);
        layoutClaimDetails = (LinearLayout) findViewById(R.id.claimback_detail_view_table);
        layoutBottomView = (LinearLayout) findViewById(R.id.claimback_detail_view_bottom_container);
        textStatusDescription = (TextView) findViewById(R.id.claimback_detail_view_claimback_status_description);

        setEvent();
    }

    private void setEvent() {
        buttonClaimback.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                // mActivity stays null until bindClaimDetails provides it, so clicks before
                // binding are silently ignored.
                if (mActivity != null) {
                    RequestForClaimBottomSheet bottomSheet = new RequestForClaimBottomSheet();
                    bottomSheet.show(mActivity.getSupportFragmentManager(), "RequestClaim");
                    bottomSheet.setOnDoneButton(new RequestForClaimBottomSheet.OnDoneButtonClicked() {
                        @Override
                        public void onDoneButtonClicked(String remarks) {
                            // Remarks are forwarded only if a listener is set at the moment the
                            // sheet reports done.
                            if (mListener != null) {
                                mListener.onClaimBackAction(remarks);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Each call creates another table and appends it to layoutClaimDetails, so calling this twice
     * shows two tables rather than replacing the first. It also replaces the stored activity used
     * by the claim button.
     */
    public void bindClaimDetails(FrameworkActivity activity, Map<String, String> details) {
        mActivity = activity;
        customExpandableTableView = new CustomExpandableTableView(getContext());
        customExpandableTableView.setHeaderTitle(getContext().getString(R.string.label_claim_details));
        customExpandableTableView.setOrientation(LinearLayout.VERTICAL);
        KeyValueRowView keyValueRowView = new KeyValueRowView(getContext());
        keyValueRowView.setTableData(details, false);
        // setPadding takes raw pixels, so this is 10 px on the left and right regardless of screen
        // density.
        keyValueRowView.setPadding(10, 0, 10, 0);
        customExpandableTableView.setChildView(keyValueRowView);
        customExpandableTableView.addView(keyValueRowView);

        layoutClaimDetails.addView(customExpandableTableView);

        customExpandableTableView.setOnExpandCollapseListener(new CustomExpandableTableView.OnExpandCollapseListener() {
            @Override
            public void onExpandCollapse(Boolean aBoolean, int position) {
                // The position argument is ignored; only the flag decides whether the bottom
                // container is shown (true) or removed from layout (false).
                if (aBoolean) {
                    layoutBottomView.setVisibility(VISIBLE);
                } else {
                    layoutBottomView.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
     */
    public void setClaimButton(boolean visible) {
        if (visible) {
            buttonClaimback.setVisibility(VISIBLE);
        } else {
            buttonClaimback.setVisibility(GONE);
        }
    }

    public void setStatusDescription(String status) {
        // A null or empty status leaves the view untouched, so this cannot clear or hide a
        // previously shown status.
        if (!TextUtils.isEmpty(status)) {
            textStatusDescription.setVisibility(VISIBLE);
            textStatusDescription.setText(status);
        }
    }

    public void setOnClaimBackAction(IRequestClaimBack listener) {
        mListener = listener;
    }

    public interface IRequestClaimBack {
        void onClaimBackAction(String remarks);
    }

}
