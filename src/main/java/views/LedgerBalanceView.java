/*
 * Shows one ledger entry: transaction type, itinerary and booking reference numbers, a signed and
 * coloured amount, and the date split into a day line and a month-year line. Every constructor
 * inflates view_ledger_single_cell and looks up the six text views in stuff; callers then fill
 * them through the setters in any order.
 */
package views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkApplication;

import java.util.Date;

public class LedgerBalanceView extends LinearLayout {
    private TextView textTransactionType;
    private TextView textItineraryNumber;
    private TextView textBookingRefNumber;
    private TextView textTransactionAmount;
    private TextView textTransactionDay;
    private TextView textTransactionMonthYear;

    private FrameworkApplication application;
    private ApplicationEnvironment environment;

    public LedgerBalanceView(Context context) {
        super(context);
        stuff();
    }

    public LedgerBalanceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public LedgerBalanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public LedgerBalanceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    /**
     * Binds the text views after inflating; every setter depends on these fields, so stuff must
     * run in each constructor. The application context must be a FrameworkApplication for the cast
     * to succeed.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ledger_single_cell, this);
        textTransactionType = (TextView) findViewById(R.id.viw_ledger_single_cell_transaction_type);
        textItineraryNumber = (TextView) findViewById(R.id.viw_ledger_single_cell_transaction_itinerary_number);
        textBookingRefNumber = (TextView) findViewById(R.id.viw_ledger_single_cell_transaction_booking_reference_number);
        textTransactionAmount = (TextView) findViewById(R.id.view_ledger_single_cell_transaction_amount);
        textTransactionDay = (TextView) findViewById(R.id.view_ledger_single_cell_date_day);
        textTransactionMonthYear = (TextView) findViewById(R.id.view_ledger_single_cell_date_month_year);

        application = (FrameworkApplication) getContext().getApplicationContext();
        environment = application.getApplicationEnvironment();
    }

    public void setTransactionType(String transactionType) {
        textTransactionType.setText(transactionType);
    }

    /**
     * Credit takes precedence: a non-empty credit other than "0" is shown as given in dark green;
     * otherwise a non-empty debit other than "0" is shown with a leading minus in red, so credit
     * "0" and debit "250" give "-250". With neither, a lone "-" is shown and the colour is left as
     * it was. Only the exact string "0" counts as zero, so "0.00" is treated as an amount.
     */
    public void setTransactionAmount(String creditAmount, String debitAmount) {
        if (!TextUtils.isEmpty(creditAmount) && !creditAmount.equalsIgnoreCase("0")) {
            textTransactionAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_green));
        } else if (!TextUtils.isEmpty(debitAmount) && !debitAmount.equalsIgnoreCase("0")) {
            creditAmount = "-" + debitAmount;
            textTransactionAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else {
            creditAmount = "-";
        }

        textTransactionAmount.setText(creditAmount);
    }

    public void setItineraryNumber(String itineraryNumber) {
        textItineraryNumber.setText(itineraryNumber);
    }

    public void setBookingRefNumber(String bookingRefNumber) {
        textBookingRefNumber.setText(bookingRefNumber);
    }

    /**
     * Formats as dd-MMM-yy and splits on the dashes, so the parts DD, MMM and YY show as DD on the
     * day line and MMM 'YY on the month-year line. An empty formatted result leaves both lines
     * unchanged.
     */
    public void setTransactionDate(Date transactionDate) {
        String formattedDate = Defaults.getFormattedDate(transactionDate, "dd-MMM-yy");
        if (!TextUtils.isEmpty(formattedDate)) {
            String[] splittedDate = formattedDate.split("-");
            textTransactionDay.setText(splittedDate[0]);
            String monthYear = splittedDate[1] + " '" + splittedDate[2];
            textTransactionMonthYear.setText(monthYear);
        }
    }
}
