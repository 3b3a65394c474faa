/*
 * Shows one RatingView row for each star count from 1 up to the number passed to newInstance, and
 * returns the tapped rate to the host activity as a FilterResponse before finishing it. The count
 * travels in the fragment arguments under "NUMBER_OF_STAR". It is read in onCreateView and used in
 * onViewCreated, once the container has been found.
 */
package fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkFragment;

import models.FilterResponse;

import views.RatingView;

public class RatingBarFragment extends FrameworkFragment implements RatingView.OnRateSelectedListener {

    //Views
    private View rootView;
    private LinearLayout ratingViewContainer;

    /**
     * Stays 0 when no arguments are set, and then no rows are shown.
     */
    private int numberOfStars = 0;



    public RatingBarFragment() {

    }

    public static RatingBarFragment newInstance(int numberOfStar) {
        RatingBarFragment fragment = new RatingBarFragment();
        Bundle argument = new Bundle();
        argument.putInt("NUMBER_OF_STAR", numberOfStar);
        fragment.setArguments(argument);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ratingbar, container, false);
        setUpUIControls();
        readBundle(getArguments());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated ( view, savedInstanceState );
        setNumberOfStar(numberOfStars);
    }

    private void readBundle(Bundle argument) {
        if(argument != null) {
            numberOfStars = argument.getInt("NUMBER_OF_STAR");
        }
    }

    private void setUpUIControls() {
        //init controls
        ratingViewContainer = (LinearLayout)rootView.findViewById(R.id.fragment_ratingbar_container);
    }

    /**
     * Appends rows rather than replacing them, so a second call duplicates them. A value of 3
     * yields rows labelled "1 ", "2 " and "3 " followed by the star string, with rates 1 to 3.
     * Zero or a negative value adds nothing. Needs the container from setUpUIControls and an
     * attached activity.
     */
    public void setNumberOfStar(int value) {

        for (int i=1; i<=value; i++) {
            RatingView ratingView = new RatingView(getActivity());
            ratingView.setRatingText(i+" "+getString(R.string.star));
            ratingView.setCurrentRate(i);
            ratingView.setOnRateSelectionListener(this);
            ratingViewContainer.addView(ratingView);
        }
    }

    @Override
    public void onRateSelection(int rate) {

        Intent intent = new Intent(  );
        FilterResponse response = new FilterResponse ();
        // The rate is sent as its decimal string, so 4 arrives as "4".
        response.setSelectedRate(String.valueOf(rate));
        intent.putExtra("filter_response", response);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

}
