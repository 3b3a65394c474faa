/*
 * Collects a one-to-five rating, a feedback type and an optional comment, and sends them as one
 * feedback record. onCreateView finds the views. onActivityCreated then fills the type spinner
 * from a string array, wires the click handlers and loads the scale animation that later taps use.
 * A tap on an icon goes through onClick, which stores the rating, and then enableSendButton, which
 * highlights that icon and its label and enables the send button. Sending builds the request,
 * shows progress and waits for onBelmeToAPIResponse, which closes the activity on success.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.FeedbackInfo;
import com.belmeto.sdk.models.screen.feedback.SaveFeedbackRequestScreenDTO;
import com.belmeto.sdk.models.screen.feedback.SaveFeedbackResponseScreenDTO;

import framework.FrameworkFragment;

import utils.AnimationUtil;

import views.CustomButton;
import views.TintImageView;

public class FeedbackFragment extends FrameworkFragment implements View.OnClickListener, BelmeToAPIListener<SaveFeedbackRequestScreenDTO, SaveFeedbackResponseScreenDTO> {
    private TintImageView ratingVerybad, ratingBad, ratingAverage, ratingGood, ratingVeryGood;
    private TextView ratingValueText;
    private AppCompatSpinner feedbackTypeSpinner;
    private String[] feedbackType;
    private ArrayAdapter<String> adapter;
    private TextInputLayout feedbcakCommentInputLayout;
    private CustomButton sendFeedbcak;
    private Animation scaleFeedbackIconAnim;
    /**
     * Holds 1 to 5 after a tap on the matching icon, and stays 0 until then.
     */
    private int rating;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_feedback, container, false);

        ratingVerybad = (TintImageView) view.findViewById(R.id.feedback_verybad);
        ratingBad = (TintImageView) view.findViewById(R.id.feedback_bad);
        ratingAverage = (TintImageView) view.findViewById(R.id.feedback_average);
        ratingGood = (TintImageView) view.findViewById(R.id.feedback_good);
        ratingVeryGood = (TintImageView) view.findViewById(R.id.feedback_verygood);
        ratingValueText = (TextView) view.findViewById(R.id.fedback_app_rating_value);
        feedbackTypeSpinner = (AppCompatSpinner) view.findViewById(R.id.feedbcak_type_spinner);
        feedbcakCommentInputLayout = (TextInputLayout) view.findViewById(R.id.feedbcak_comment);
        sendFeedbcak = (CustomButton) view.findViewById(R.id.feedbcak_send_button);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // sendFeedback treats position 0 of this array as "no type chosen".
        feedbackType = getContext().getResources().getStringArray(R.array.array_feedback_type);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, feedbackType);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        feedbackTypeSpinner.setAdapter(adapter);
        setUpEvents();
        // Only tap handlers use the animation, so loading it here puts it in place before any tap
        // can run.
        loadAndSetAnimation();
    }

    private void setUpEvents() {
        ratingVerybad.setOnClickListener(this);
        ratingBad.setOnClickListener(this);
        ratingAverage.setOnClickListener(this);
        ratingGood.setOnClickListener(this);
        ratingVeryGood.setOnClickListener(this);
        // The send button reports taps through its own CustomButton callback, so it does not pass
        // through onClick with the rating icons.
        sendFeedbcak.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                sendFeedback();
            }
        });
    }

    private void sendFeedback() {
        // The type is sent as the spinner's shown text, whichever position is selected.
        String type = feedbackTypeSpinner.getSelectedItem().toString();
        String comment = feedbcakCommentInputLayout.getEditText().getText().toString().trim();
        // A type is required only when a comment is written. A comment with position 0 stops here
        // with a toast, while an empty comment with position 0 is sent with the first array entry
        // as its type.
        if ((!TextUtils.isEmpty(comment)) && (feedbackTypeSpinner.getSelectedItemPosition() == 0)) {
            Toast.makeText(getContext(), R.string.error_please_select_rating_type, Toast.LENGTH_SHORT).show();
            return;
        }
        // The rating is sent as stored, which is 0 if no icon was tapped.
        FeedbackInfo feedbcak = new FeedbackInfo();
        feedbcak.setRating(rating);
        feedbcak.setRatingType(type);
        feedbcak.setRatingDesc(comment);
        // The details come from getDeviceDetails in the base fragment and travel in the same
        // record.
        feedbcak.setDeviceDetails(getDeviceDetails());

        SaveFeedbackRequestScreenDTO saveFeedbackRequestScreenDTO = new SaveFeedbackRequestScreenDTO();
        saveFeedbackRequestScreenDTO.setRequest(feedbcak);
        showCircleProgress();
        // The reply arrives in onBelmeToAPIResponse, which hides the progress indicator shown just
        // above.
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.PATH_FEEDBACK, saveFeedbackRequestScreenDTO, this, SaveFeedbackResponseScreenDTO.class, true));
    }

    @Override
    public void onClick(View v) {
        // Maps each icon id to its rating, from 1 for very bad to 5 for very good, then refreshes
        // the highlight. A click from any other view changes nothing.
        switch (v.getId()) {

            case R.id.feedback_verybad:
                rating = 1;
                enableSendButton();
                break;
            case R.id.feedback_bad:
                rating = 2;
                enableSendButton();
                break;
            case R.id.feedback_average:
                rating = 3;
                enableSendButton();
                break;
            case R.id.feedback_good:
                rating = 4;
                enableSendButton();
                break;
            case R.id.feedback_verygood:
                rating = 5;
                enableSendButton();
                break;
        }
    }

    /**
     * id is the string resource for the label text. The label is expanded on first use. Every icon
     * and the label are first reset to gray, and only then do the selected icon and the label take
     * that rating's colour, so at most one icon is coloured at a time.
     */
    private void setRatingValueText(int id, TintImageView ratingSelectedIcon) {
        if (ratingValueText.getVisibility() == View.GONE) {
            AnimationUtil.expandLayout(ratingValueText);
        }
        ratingValueText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
        ratingVerybad.setTint(ContextCompat.getColor(getContext(), R.color.colorGray));
        ratingBad.setTint(ContextCompat.getColor(getContext(), R.color.colorGray));
        ratingAverage.setTint(ContextCompat.getColor(getContext(), R.color.colorGray));
        ratingGood.setTint(ContextCompat.getColor(getContext(), R.color.colorGray));
        ratingVeryGood.setTint(ContextCompat.getColor(getContext(), R.color.colorGray));
        switch (ratingSelectedIcon.getId()) {
            case R.id.feedback_verybad:
                ratingValueText.setTextColor(ContextCompat.getColor(getContext(), R.color.rating_very_bad));
                ratingVerybad.setTint(ContextCompat.getColor(getContext(), R.color.rating_very_bad));
                break;
            case R.id.feedback_bad:
                ratingValueText.setTextColor(ContextCompat.getColor(getContext(), R.color.rating_bad));
                ratingBad.setTint(ContextCompat.getColor(getContext(), R.color.rating_bad));
                break;
            case R.id.feedback_average:
                ratingValueText.setTextColor(ContextCompat.getColor(getContext(), R.color.rating_average));
                ratingAverage.setTint(ContextCompat.getColor(getContext(), R.color.rating_average));
                break;
            case R.id.feedback_good:
                ratingValueText.setTextColor(ContextCompat.getColor(getContext(), R.color.rating_good));
                ratingGood.setTint(ContextCompat.getColor(getContext(), R.color.rating_good));
                break;
            case R.id.feedback_verygood:
                ratingValueText.setTextColor(ContextCompat.getColor(getContext(), R.color.rating_very_good));
                ratingVeryGood.setTint(ContextCompat.getColor(getContext(), R.color.rating_very_good));
                break;
        }
        ratingSelectedIcon.startAnimation(scaleFeedbackIconAnim);
        // After the reset and tint, the label switches to the chosen rating's string; for example,
        // rating 3 shows the feedbcak_rating_average text.
        ratingValueText.setText(getString(id));
        ratingValueText.startAnimation(scaleFeedbackIconAnim);
    }

    private void enableSendButton() {

        // Picks the label string for the stored rating. A rating outside 1 to 5 highlights
        // nothing, but the send button is still enabled.
        switch (rating) {
            case 1:
                setRatingValueText(R.string.feedbcak_rating_very_bad, ratingVerybad);
                ratingVerybad.startAnimation(scaleFeedbackIconAnim);
                break;
            case 2:
                setRatingValueText(R.string.feedbcak_rating_bad, ratingBad);
                break;
            case 3:
                setRatingValueText(R.string.feedbcak_rating_average, ratingAverage);
                break;
            case 4:
                setRatingValueText(R.string.feedbcak_rating_good, ratingGood);
                break;
            case 5:
                setRatingValueText(R.string.feedbcak_rating_very_good, ratingVeryGood);
                break;
        }
        // Within this class, only this method enables the send button.
        sendFeedbcak.setEnable(true);
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<SaveFeedbackRequestScreenDTO, SaveFeedbackResponseScreenDTO> response) {
        // On success the comment box is cleared and the host activity is finished. On failure the
        // form keeps its input, so the user can send again.
        if (response.isSuccess()) {
            Toast.makeText(getContext(), R.string.message_submit_feedbcak_success, Toast.LENGTH_SHORT).show();
            feedbcakCommentInputLayout.getEditText().setText("");
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
        }
        hideCircleProgress();
    }

    private void loadAndSetAnimation() {
        scaleFeedbackIconAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.scal_feedback_icon);
        // All three callbacks are empty, so the animation triggers nothing when it starts, ends or
        // repeats.
        scaleFeedbackIconAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
