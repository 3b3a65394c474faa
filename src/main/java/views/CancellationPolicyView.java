/*
 * A compound view that inflates a cancellation-policy layout into itself and exposes setters that
 * write strings into five text fields covering the policy period, the charges and the conditions.
 * Every constructor funnels into stuff(), which must finish before any setter is used, because
 * each setter dereferences a field that stuff() looks up. Only the two period setters also force
 * their view visible; the charge and condition setters change text alone.
 */
package views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class CancellationPolicyView extends LinearLayout {

    //policy
    private TextView textPolicyPeriodTitle;
    private TextView textPolicyPeriodDescription;
    private TextView textPolicyChargesTitle;
    private TextView textPolicyChargesDescription;
    private TextView textPolicyConditions;

    public CancellationPolicyView(Context context) {
        super(context);
        stuff();
    }

    public CancellationPolicyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public CancellationPolicyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CancellationPolicyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    /**
     * Inflates with this as root, so the layout's children attach directly to this LinearLayout,
     * then caches the five TextViews by id. If an id were absent from the layout, its field would
     * stay null and the matching setter would throw.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_cancellation_policy, this);

        textPolicyPeriodTitle = (TextView) findViewById(R.id.view_cancellation_policy_period_title);
        textPolicyPeriodDescription = (TextView) findViewById(R.id.view_cancellation_policy_period_description);

        textPolicyChargesTitle = (TextView) findViewById(R.id.view_cancellation_policy_charge_title);
        textPolicyChargesDescription = (TextView) findViewById(R.id.view_cancellation_policy_charge_description);

        textPolicyConditions = (TextView) findViewById(R.id.view_cancellation_policy_condition);
    }

    public void setPolicyPeriodTitle(String title) {
        // Visibility is forced to VISIBLE before the text is set, so calling this reveals the
        // title even if it had been hidden. The check only skips a redundant setVisibility call.
        if (textPolicyPeriodTitle.getVisibility() != VISIBLE) {
            textPolicyPeriodTitle.setVisibility(VISIBLE);
        }
        textPolicyPeriodTitle.setText(title);
    }

    public void setPolicyPeriodDescription(String description) {
        // Same rule as the title: setting a description always makes it visible.
        if (textPolicyPeriodDescription.getVisibility() != VISIBLE) {
            textPolicyPeriodDescription.setVisibility(VISIBLE);
        }
        textPolicyPeriodDescription.setText(description);
    }

    /**
     * Unlike the period setters, this leaves visibility as it is, so a hidden charges title stays
     * hidden.
     */
    public void setPolicyChargesTitle(String title) {
        textPolicyChargesTitle.setText(title);
    }

    public void setPolicyChargesDescription(String description) {
        textPolicyChargesDescription.setText(description);
    }

    public void setPolicyConditions(String conditions) {
        textPolicyConditions.setText(conditions);
    }

}
