/*
 * Feedback form view with five rating icons, a feedback type spinner fed from a string array, a
 * comment field and a send button. The send button starts disabled and greyed out; tapping any
 * rating icon enables it and records a score from 1 to 5. Pressing send reads the comment and the
 * selected type, then shows a Toast with the rating.
 */
package dialog;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;

public class FeedbackView extends LinearLayout implements View.OnClickListener {


    ImageView ratingVerybad;
    ImageView ratingBad;
    ImageView ratingAverage;
    ImageView ratingGood;
    ImageView ratingVeryGood;
    AppCompatSpinner feedbackTypeSpinner;
    TextInputLayout feedbcakCommentInputLayout;
    Button sendFeedbcak;

    /**
     * Stays 0 until an icon is tapped; each tap overwrites it, so the last icon tapped wins.
     */
    int rating;
    String[] feedbackType;
    ArrayAdapter<String> adapter;

    public FeedbackView(Context context) {
        super(context);
        loadView(null);
    }

    public FeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }

    public FeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);
    }

    private void loadView(AttributeSet attrs) {

        LayoutInflater.from(getContext()).inflate(R.layout.view_feedback, this);

        ratingVerybad = findViewById(R.id.feedback_verybad);
        ratingBad = findViewById(R.id.feedback_bad);
        ratingAverage = findViewById(R.id.feedback_average);
        ratingGood = findViewById(R.id.feedback_good);
        ratingVeryGood = findViewById(R.id.feedback_verygood);
        feedbackTypeSpinner = findViewById(R.id.feedbcak_type_spinner);
        feedbcakCommentInputLayout = findViewById(R.id.feedbcak_comment);
        sendFeedbcak = findViewById(R.id.feedbcak_send_button);


        // The spinner lists the entries of the feedback type string array in array order.
        feedbackType = getContext().getResources().getStringArray(R.array.array_feedback_type);
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, feedbackType);
        feedbackTypeSpinner.setAdapter(adapter);
        // Disabled with the disabled colour so send cannot fire before a rating exists.
        sendFeedbcak.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.feedback_disable));
        sendFeedbcak.setEnabled(false);
        ratingVerybad.setOnClickListener(this);
        ratingBad.setOnClickListener(this);
        ratingAverage.setOnClickListener(this);
        ratingGood.setOnClickListener(this);
        ratingVeryGood.setOnClickListener(this);
        sendFeedbcak.setOnClickListener(this);
    }

    /**
     * Very bad through very good map to ratings 1 to 5; tapping bad then good leaves the rating at
     * 4.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_verybad: {
                enableSendButton();
                rating = 1;
            }
            break;
            case R.id.feedback_bad: {
                enableSendButton();
                rating = 2;
            }
            break;
            case R.id.feedback_average: {
                enableSendButton();
                rating = 3;
            }
            break;
            case R.id.feedback_good: {
                enableSendButton();
                rating = 4;
            }
            break;
            case R.id.feedback_verygood: {
                enableSendButton();
                rating = 5;
            }
            break;
            // Reachable only after a rating icon has enabled the button.
            case R.id.feedbcak_send_button: {
                String comment = feedbcakCommentInputLayout.getEditText().getText().toString().trim();
                String type = feedbackTypeSpinner.getSelectedItem().toString();
                // TODO:: call feedback api
                Toast.makeText(getContext(), "Call feedback api with \n rating:" + rating + "\ncomment: " + "", Toast.LENGTH_SHORT).show();
            }

            break;

        }
    }

    /**
     * Called on every rating tap; no code path disables the button again.
     */
    private void enableSendButton() {
        sendFeedbcak.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.flight_color));
        sendFeedbcak.setEnabled(true);
    }
}
