/*
 * Fills one row of a booking report. Each constructor calls stuff, which inflates a fixed layout
 * into this FrameLayout, caches the child views and styles the name and location labels once.
 * Callers then pass booking values through the public setters, and each setter writes to one
 * cached child. A few setters do more: setSeatNo scales the seat text by its length, setBrn hides
 * the BRN label when it is empty, and setSeatType swaps the seat picture and, for sleepers,
 * resizes it.
 */
package views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import utils.Tools;

public class ViewBookingReportDetailCell extends FrameLayout
{
	/**
	 * These child views are looked up once in stuff and reused by every setter. They are null
	 * until the inflate and lookups have run.
	 */
	private DrawableWithText textPaxName;
	private DrawableWithText textLocation;
	private CustomIconWithTextViews textPickup;
	private CustomIconWithTextViews textDropping;
	private TextView textSeatNo;
	private TextView textBRN;
	private CustomSeatImageView seatImageView;

	public ViewBookingReportDetailCell(@NonNull Context context)
	{
		super(context);
		// Every constructor ends in stuff, so the layout is inflated and the views cached whether
		// the view is built from code or from XML.
		stuff();
	}

	public ViewBookingReportDetailCell(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		stuff();
	}

	public ViewBookingReportDetailCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		stuff();
	}

	public ViewBookingReportDetailCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		stuff();
	}

	private void stuff()
	{
		// Inflating with this as the root attaches the layout's views directly under this
		// FrameLayout, so the findViewById calls below search them.
		LayoutInflater.from(getContext()).inflate(R.layout.view_booking_report_detail_cell, this);
		this.textPaxName = (DrawableWithText) findViewById(R.id.view_booking_report_detail_cell_pax_name);
		this.textLocation = (DrawableWithText)findViewById(R.id.view_booking_report_detail_cell_location);
		this.textPickup = (CustomIconWithTextViews)findViewById(R.id.view_booking_report_detail_cell_pickup_point);
		this.textDropping = (CustomIconWithTextViews)findViewById(R.id.view_booking_report_detail_cell_dropping_point);
		this.textSeatNo = (TextView)findViewById(R.id.view_booking_report_detail_cell_seat_no);
		this.textBRN = (TextView)findViewById(R.id.viw_booking_report_detail_cell_brn);
		this.seatImageView = (CustomSeatImageView)findViewById(R.id.view_booking_report_detail_cell_seat_type);
		// This must run after the lookups, because it calls methods on textLocation and
		// textPaxName.
		setUpControlsProperties();
	}

	private void setUpControlsProperties()
	{
		textLocation.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_place));
		textPaxName.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_person));

		int color = Color.parseColor("#8c8c8c");
		textLocation.setIconColor(color);
		textPaxName.setIconColor(color);
		textPaxName.setTextSize(16);
		textLocation.setTextSize(16);
		textPaxName.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray_font));
		textLocation.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray_font));
	}

	public void setPaxName(String name)
	{
		// The name goes through Tools.setFirstLetterCapital before display, so the label shows
		// that form rather than the raw string.
		textPaxName.setText(Tools.setFirstLetterCapital(name));
	}

	public void setLocation(String location)
	{
		textLocation.setText(location);
	}

	public void setBrn(String brn)
	{
		// A null or empty BRN hides the label with GONE, so it takes no space. A non-empty value
		// sets the text and makes the label visible again.
		if(!TextUtils.isEmpty(brn))
		{
			textBRN.setText(brn);
			textBRN.setVisibility(View.VISIBLE);
		} else
		{
			textBRN.setVisibility(View.GONE);
		}
	}

	public void setSeatNo(String seatNo)
	{
		textSeatNo.setText(seatNo);
		// This calls the private helper below, not View's own methods, to fit the font to the
		// length of the seat number.
		setTextSize(seatNo);
	}

	public void setPickupPoint(String pickupPoint)
	{
		textPickup.setSmallText(pickupPoint);
		textPickup.setIcon(R.drawable.ic_place_point_up);
		textPickup.setImageTintColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
	}

	public void setDroppingPoint(String droppingPoint)
	{
		textDropping.setSmallText(droppingPoint);
		textDropping.setIcon(R.drawable.ic_place_point_down);
		textDropping.setImageTintColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
	}

	/**
	 * TextView.setTextSize(float) works in sp. A null or empty seat number leaves the size and
	 * typeface as they were. Three or more characters, such as "L12", get 10sp bold; one or two
	 * characters, such as "7" or "12", get 14sp.
	 */
	private void setTextSize(String seatNo)
	{
		if (!TextUtils.isEmpty(seatNo))
		{
			if (seatNo.length() >= 3)
			{
				this.textSeatNo.setTextSize(10);
				this.textSeatNo.setTypeface(textSeatNo.getTypeface(), Typeface.BOLD);
			} else
			{
				this.textSeatNo.setTextSize(14);
			}
		}
	}

	public void setSeatType(String seatType)
	{
		// The match ignores case, so "Sleeper" also takes this branch. Null, empty or any other
		// type shows the standard seat image.
		if (!TextUtils.isEmpty(seatType) && seatType.equalsIgnoreCase("sleeper"))
		{
			seatImageView.setSeatImageView(R.drawable.ic_bus_selection_04_sleeper, -1);
			// The dimension is read in pixels and cut to an int. It is used for both width and
			// height, which gives a square image.
			int seatHeight = (int) getResources().getDimension(R.dimen.dimen__65);
			int seatWidth = seatHeight;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(seatWidth, seatHeight);
			// The value -1 is RelativeLayout.TRUE, which switches the CENTER_IN_PARENT rule on.
			// These params require the image's parent to be a RelativeLayout.
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			seatImageView.setLayoutParams(params);
		} else
		{
			seatImageView.setSeatImageView(R.drawable.ic_bus_selection_04, -1);
		}
	}
}
