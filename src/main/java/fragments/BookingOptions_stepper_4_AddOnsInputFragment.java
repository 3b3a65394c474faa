/*
 * Shows the insurance add-ons step of the booking stepper: four labelled icon rows and a notice
 * text in which two fixed character ranges are styled as links without underline. The step always
 * passes verification. Because it is a blocking step, the stepper moves only when onNextClicked or
 * onBackClicked calls the callback, and each of them first hides the soft keyboard.
 */
package fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltetro.runningbusticketb2c.R;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import framework.FrameworkFragment;

import utils.Tools;

import views.CustomIconWithTextViews;
import views.CustomTextView;

/**
 * BlockingStep makes the stepper wait for this fragment to call the navigation callbacks instead
 * of moving on its own.
 */
public class BookingOptions_stepper_4_AddOnsInputFragment extends FrameworkFragment implements Step, BlockingStep {

    private static final String LAYOUT_RESOURCE_ID_ARG_KEY = "messageResourceId";
    private CustomIconWithTextViews hospitalization, dailyAllowance, baggage, personalAccident;

    public static BookingOptions_stepper_4_AddOnsInputFragment newInstance(@LayoutRes int messageResourceId) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_RESOURCE_ID_ARG_KEY, messageResourceId);

        BookingOptions_stepper_4_AddOnsInputFragment fragment = new BookingOptions_stepper_4_AddOnsInputFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the resource id stored in the arguments by newInstance.
        View rootview = inflater.inflate(getArguments().getInt(LAYOUT_RESOURCE_ID_ARG_KEY), container, false);
        hospitalization = (CustomIconWithTextViews) rootview.findViewById(R.id.payment_stepper_4_hospitalization);
        // Icons are set in code on each row after it is found.
        hospitalization.setIcon(R.drawable.ic_password);
        dailyAllowance = (CustomIconWithTextViews) rootview.findViewById(R.id.payment_stepper_4_daily_allowance);
        dailyAllowance.setIcon(R.drawable.ic_date_range);
        baggage = (CustomIconWithTextViews) rootview.findViewById(R.id.payment_stepper_4_daily_baggage);
        baggage.setIcon(R.drawable.ic_baggage);
        personalAccident = (CustomIconWithTextViews) rootview.findViewById(R.id.payment_stepper_4_daily_personal_accident);
        personalAccident.setIcon(R.drawable.ic_person);
        CustomTextView textViewInsurance = (CustomTextView) rootview.findViewById(R.id.stepper_3_insurance_text);
        SpannableString spannableStringTextView = new SpannableString(getResources().getString(R.string.stepper_3_insurance_text));
        // super applies the default link styling, and turning the underline off leaves only the
        // link colour.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // this remove the underline
            }

            @Override
            public void onClick(View widget) {
            }
        };
        // Marks characters 78 up to, but not including, 98 of the resource text. The offsets are
        // fixed, so if the text changes, for example in a translation, they cover different words,
        // and setSpan throws IndexOutOfBoundsException if the text is shorter than the end offset.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        spannableStringTextView.setSpan(clickableSpan, 78, 98, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // this remove the underline
            }

            @Override
            public void onClick(View widget) {
            }
        };
        // Second linked range, characters 103 to 111. The resource text must be at least 112
        // characters long.
        spannableStringTextView.setSpan(clickableSpan1, 103, 112, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewInsurance.setText(spannableStringTextView);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpans.
        textViewInsurance.setMovementMethod(LinkMovementMethod.getInstance());
        // Stops a coloured background from flashing over a span while it is pressed.
        textViewInsurance.setHighlightColor(Color.TRANSPARENT);
        return rootview;
    }

    @Override
    public void onSelected() {
    }

    /**
     * Returning null means the stepper always accepts this step.
     */
    @Override
    public VerificationError verifyStep() {

        //null by default
        return null;
    }

    @Override
    public void onError(@NonNull VerificationError error) {
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // The keyboard is hidden before the move so it does not stay open over the next step. This
        // needs the fragment to be attached, because getActivity() is dereferenced.
        Tools.hideKeyBoard(getActivity().getCurrentFocus(), getActivity());
        callback.goToNextStep();
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        Tools.hideKeyBoard(getActivity().getCurrentFocus(), getActivity());
        callback.goToPrevStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    /**
     * String resource id used as this step's title.
     */
    public int getName() {
        return R.string.stepper_insurance;
    }
}
