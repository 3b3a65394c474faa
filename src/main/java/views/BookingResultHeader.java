/*
 * Builds a booking-result header from an inflated layout and fills its message, description,
 * itinerary label, itinerary number and communication text through setters. isBookingSuccess
 * chooses the look from a numeric status: a success colour, or a gray failure layout that swaps in
 * the stored payment token and fixed failure messages. The payment token must therefore be set
 * before isBookingSuccess runs. Tapping the itinerary number copies its current text to the
 * clipboard and shows a short toast.
 */
package views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;

import utils.Tools;

public class BookingResultHeader extends LinearLayout {
    private TextView        textMessage;
    private TextView        textDescription;
    private TextView        textItineraryText;
    private TextView        textItineraryNumber;
    private TextView        textCommunication;
    private TextView        textCopyToClipboard;
    /**
     * Read only by setFailureView, at the moment isBookingSuccess picks the failure branch, so it
     * has to be set before that call or the number view gets null.
     */
    private String          paymentToken;


    public BookingResultHeader(Context context) {
        super(context);
        stuff();
    }

    public BookingResultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public BookingResultHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BookingResultHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    /**
     * Every constructor calls this. It inflates the layout into this view itself, caches the child
     * views and makes the itinerary number tappable.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_booking_result, this);
        textMessage             = (TextView) findViewById(R.id.view_booking_result_message);
        textDescription         = (TextView) findViewById(R.id.view_booking_result_description);
        textItineraryText       = (TextView) findViewById(R.id.view_booking_result_itinerary_text);
        textItineraryNumber     = (TextView) findViewById(R.id.view_booking_result_itinerary_number);
        textCommunication       = (TextView) findViewById(R.id.view_booking_result_communication_text);
        textCopyToClipboard     = (TextView) findViewById(R.id.view_booking_result_clipboard);

        // The copy reads the number view's text at tap time, so after a failure it copies the
        // payment token, not an itinerary number.
        textItineraryNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard();
            }
        });
    }

    private void copyToClipboard(){
        // The fixed string is the clip label handed to Tools; the copied value is the view's
        // current text.
        Tools.copyToClipboard(getContext(),"copy_token_to_clipboard",textItineraryNumber.getText().toString());
        Toast.makeText(getContext(), getResources().getString(R.string.token_copied), Toast.LENGTH_SHORT).show();
    }

    public void setCommunicationText(String text){
        textCommunication.setText(text);
    }

    public void setResultMessage(String resultMessage) {
        textMessage.setText(resultMessage);
    }

    public void setDescription(String description)  {
        textDescription.setText(description);
    }

    public void setItineraryText(String ItineraryText) {
        textItineraryText.setText(ItineraryText);
    }

    public void setItineraryNumber(String ItineraryNumber) {
        textItineraryNumber.setText(ItineraryNumber);
    }

    /**
     * Status 3 or 5 switches to the failure layout, 0 colours the message and number dark green,
     * and any other value changes nothing. For example, 7 leaves the colours and texts as they
     * were.
     */
    public void isBookingSuccess(int createResponseStatus){
        switch (createResponseStatus){
            case 3:
            case 5:
                setFailureView();
                break;
            case 0:
                textMessage.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.dark_green));
                textItineraryNumber.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.dark_green));
                break;
                default:
                    break;
        }
    }


    /**
     * Besides graying the message and number, this overwrites the number, itinerary label,
     * description and communication text. Any values set earlier through the public setters are
     * replaced, so callers must not set those fields after this runs.
     */
    private void setFailureView(){
        textMessage.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.dark_gray));
        textItineraryNumber.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.dark_gray));
        setItineraryNumber(getPaymentToken());
        setItineraryText(getResources().getString(R.string.label_transaction_token));
        setDescription(getContext().getString(R.string.message_contact_to_customer_care));
        setCommunicationText(getContext().getString(R.string.message_email_sent_with_transaction_detail));
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }
}
