/*
 * Shows the history of change requests for a ticket as a vertical list of rows. setRequestData
 * clears the container and inflates one row per ChangeRequestInfo, filling its status, date and
 * comment. The textStatus, textDate and textDetail fields point at the row being filled, and the
 * public setters write through them.
 */
package views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ChangeRequestInfo;
import com.belmeto.sdk.util.Defaults;

import java.util.Date;
import java.util.List;

public class ViewRequestComment extends LinearLayout {

    private TextView textStatus;
    private TextView textDate;
    private TextView textDetail;
    /**
     * The container that receives one inflated row per change request.
     */
    private LinearLayout layoutChildContainer;

    public ViewRequestComment(Context context) {
        super(context);

        stuff();
    }

    public ViewRequestComment(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        stuff();
    }

    public ViewRequestComment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stuff();
    }

    public ViewRequestComment(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_request_comment, this);
        layoutChildContainer = (LinearLayout) findViewById(R.id.view_request_comment_cell_container);
    }

    /**
     * @param details Set details for request comment.
     */
    public void setDetails(String details) {
        // Writes to the most recently inflated row, because textDetail is reassigned for each row
        // in setRequestData.
        textDetail.setText(details);
    }

    /**
     * @param status Status of change request.
     */
    public void setStatus(String status) {
        textStatus.setText(status);
    }

    /**
     * @param date Date of comment.
     */
    public void setDate(Date date) {
        // The date is formatted by Defaults.getFormatedDateTimeForDisplay before display.
        textDate.setText(Defaults.getFormatedDateTimeForDisplay(date));
    }

    /**
     * @param requestList List of change request for ticket.
     */
    public void setRequestData(List<ChangeRequestInfo> requestList) {
        // Clearing first means repeated calls replace the rows instead of adding to them. An empty
        // list leaves the container with no rows.
        layoutChildContainer.removeAllViews();
        for (ChangeRequestInfo requestInfo : requestList) {
            // With a null parent the row root's layout_* attributes are not applied, and addView
            // gives it this container's default layout params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_request_comment_values, null);
            textStatus = (TextView) view.findViewById(R.id.view_request_comment_status);
            textDate = (TextView) view.findViewById(R.id.view_request_comment_date);
            textDetail = (TextView) view.findViewById(R.id.view_request_comment_detail);
            // The row fields must be assigned just above, because the setters write through them.
            // For three requests they end up pointing at the third row.
            setStatus(requestInfo.getBookingStatus());
            setDate(requestInfo.getTransactionDate());
            setDetails(requestInfo.getComment());
            layoutChildContainer.addView(view);
        }
    }
}
