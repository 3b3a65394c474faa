/*
 * Provides a two-tab toolbar for departure and return. stuff inflates the layout and routes taps
 * on both tab labels to this view's onClick. A tap marks the tapped tab as selected: cloud
 * background, dark_gray_font text and its arrow shown. It gives the other tab colorPrimaryDark
 * with white text, records the TripType and reports 1 or 2 to a registered listener.
 * selectDeparture and selectReturn can also be called directly to set the state without notifying
 * anyone.
 */
package views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

import enums.TripType;

public class ViewBusRoundTripToolbar extends LinearLayout implements View.OnClickListener
{

	private MarqueeTextView departureTab;
	private MarqueeTextView returnTab;
	private TriangleShapeView departTabArrow;
	private TriangleShapeView returnTabArrow;
	/**
	 * Optional. When it is null, taps still change the selection but notify no one.
	 */
	private RoundTripButtonSelection mListener;
	/**
	 * Null until one of the select methods runs, since construction does not select a tab.
	 */
	private TripType selectedTripType;

	public ViewBusRoundTripToolbar(Context context)
	{
		super(context);
		stuff();
	}

	public ViewBusRoundTripToolbar(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		stuff();
	}

	public ViewBusRoundTripToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		stuff();
	}

	public ViewBusRoundTripToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		stuff();
	}

	private void stuff()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_bus_roundtrip_toolbar, this);
		this.departureTab = (MarqueeTextView) findViewById(R.id.activity_bus_filter_toolbar_title_departure);
		this.returnTab = (MarqueeTextView) findViewById(R.id.activity_bus_filter_toolbar_title_return);
		this.departTabArrow = (TriangleShapeView) findViewById(R.id.activity_bus_filter_toolbar_title_departure_arrow);
		this.returnTabArrow = (TriangleShapeView) findViewById(R.id.activity_bus_filter_toolbar_title_return_arrow);
		setupEvent();
	}

	private void setupEvent()
	{
		departureTab.setOnClickListener(this);
		returnTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Tabs are told apart by id. The listener is called after the visual state has changed,
		// with 1 for departure or 2 for return.
		if (v.getId() == departureTab.getId())
		{
			selectDeparture();
			if (mListener != null)
				mListener.onRoundTripToolbarButton(1);

		} else if (v.getId() == returnTab.getId())
		{
			selectReturn();
			if (mListener != null)
				mListener.onRoundTripToolbarButton(2);
		}
	}

	//Enables or disables both tab buttons
	public void isButtonClickable(boolean isButtonClickable)
	{
		// Disabled views do not deliver clicks, so while these are false neither the selection nor
		// the listener changes on a tap.
		departureTab.setEnabled(isButtonClickable);
		returnTab.setEnabled(isButtonClickable);
	}

	/**
	 * After either select method, exactly one arrow is visible. selectReturn mirrors this method,
	 * with the colors swapped.
	 */
	public void selectDeparture()
	{
		departTabArrow.setVisibility(View.VISIBLE);
		returnTabArrow.setVisibility(View.GONE);
		departureTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cloud));
		departureTab.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray_font));
		returnTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
		returnTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
		selectedTripType = TripType.DEPARTURE;
	}

	public void selectReturn()
	{
		departTabArrow.setVisibility(View.GONE);
		returnTabArrow.setVisibility(View.VISIBLE);
		returnTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cloud));
		returnTab.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray_font));
		departureTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
		departureTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
		selectedTripType = TripType.RETURN;
	}

	public TripType getSelectedTripType()
	{
		return selectedTripType;
	}

	public interface RoundTripButtonSelection
	{
		/**
		 * activeButton is 1 for the departure tab and 2 for the return tab, as sent by onClick.
		 */
		void onRoundTripToolbarButton(int activeButton);
	}

	public void setDepartureTabText(String text)
	{
		departureTab.setText(text);
	}

	public void setReturnTabText(String text)
	{
		returnTab.setText(text);
	}

	public String getDepartureTabText()
	{
		// Both getters trim the displayed text, so leading and trailing spaces set through the
		// setters are not returned.
		return departureTab.getText().toString().trim();
	}

	public String getReturnTabText()
	{
		return returnTab.getText().toString().trim();
	}

	public void setOnRoundTripButtonClicked(RoundTripButtonSelection listener)
	{
		this.mListener = listener;
	}

}
