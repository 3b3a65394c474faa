/*
 * Fetches and shows a fare breakdown for one hotel room group, loading it the first time the
 * fragment is both visible and attached to an activity. newInstance stores the hotel and room
 * group codes in the arguments, and onCreateView binds the views and reads the codes back. Either
 * setUserVisibleHint or onActivityCreated starts callFareBreakupApi, whichever first sees the page
 * visible with an activity present. onBelmeToAPIResponse passes a fare breakup to
 * bifurcateFareBreakUp, which picks amounts by purpose code. bindUI then reveals the matching rows
 * and sets isDataBinded so later visibility changes do not fetch again.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakup;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakupRequestScreenDTO;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakupResponseScreenDTO;

import framework.FrameworkActionEvents;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.List;

import listeners.PagerChangeListner;

public class HotelFareBreakupsFragment extends FrameworkFragment
		implements
		BelmeToAPIListener<FareBreakupRequestScreenDTO, FareBreakupResponseScreenDTO>
{

	/**
	 * Read from the arguments in readBundle and sent as the only entry in the request's value
	 * list.
	 */
	private String roomGroupCode;
	/**
	 * Since fare call is done only when user swipes for first time. so to check
	 * the fare breakup is performed or not
	 */
	private boolean isDataBinded = false;

	/**
	 * The row containers keep the visibility the layout gives them until bindUI runs, and bindUI
	 * only ever makes them VISIBLE, so a row shown once stays shown.
	 */
	private LinearLayout basePriceContainer;
	private LinearLayout serviceTaxContainer;
	private LinearLayout discountContainer;
	private LinearLayout markupAmountContainer;
	private LinearLayout totalAmountContainer;
	private TextView basePriceTextView;
	private TextView serviceTextView;
	private TextView discountTextView;
	private TextView markupAmountTextView;
	private TextView totalPrepayAmountTextView;
	private String hotelCode;
	private PagerChangeListner listner;

	/**
	 * Scratch values filled by bifurcateFareBreakUp and read by bindUI. Each is reset to null
	 * before a response is parsed, so a purpose code missing from the response leaves that row's
	 * existing text untouched.
	 */
	private String totalDisplayAmount = null;
	private String prepayAmount = null;
	private String baseRate = null;
	private String serviceTax = null;
	private String markup = null;
	private String discount = null;

	/**
	 * The codes go under hotel_code and room_group_code, the keys readBundle reads. Passing them
	 * as arguments keeps them when the fragment is re-created.
	 */
	public static HotelFareBreakupsFragment newInstance(String hotelCode, String roomgroupid)
	{

		Bundle bundle = new Bundle();
		bundle.putString("hotel_code", hotelCode);
		bundle.putString("room_group_code", roomgroupid);
		HotelFareBreakupsFragment fragment = new HotelFareBreakupsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Must run before callFareBreakupApi, because the request is built from these two fields. It
	 * expects arguments to be present, which holds when the fragment comes from newInstance.
	 */
	private void readBundle()
	{
		hotelCode = getArguments().getString("hotel_code");
		roomGroupCode = getArguments().getString("room_group_code");
	}


	/**
	 * Called when the page becomes current or stops being current. The activity check keeps the
	 * call from running before attach, and onActivityCreated covers the case where visibility was
	 * set first.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);

		if(isVisibleToUser)
		{
			if (getActivity() != null && isDataBinded == false)
			{
				callFareBreakupApi(); // Call services
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_hotel_fare_breakups, container, false);

		basePriceContainer = (LinearLayout) view.findViewById(R.id.fragment_hotel_farebreakups_baseprice_container);
		serviceTaxContainer = (LinearLayout) view.findViewById(R.id.fragment_hotel_farebreakups_servicetax_container);
		discountContainer = (LinearLayout) view.findViewById(R.id.fragment_hotel_farebreakups_discount_container);

		totalAmountContainer = (LinearLayout) view.findViewById(R.id.fragment_hotel_farebreakups_totalamount_container);
		basePriceTextView = (TextView) view.findViewById(R.id.fragment_hotel_farebreakups_baseprice);
		serviceTextView = (TextView) view.findViewById(R.id.fragment_hotel_farebreakups_fees);
		discountTextView = (TextView) view.findViewById(R.id.fragment_hotel_farebreakups_discount);
		totalPrepayAmountTextView = (TextView) view.findViewById(R.id.fragment_hotel_farebreakups_total_prepay_amount);

		readBundle();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Handles a page that was marked visible before attach, when setUserVisibleHint skipped
		// the call because getActivity() was null.
		if (getUserVisibleHint() && isDataBinded == false)
		{
			callFareBreakupApi(); // Call services
		}
	}

	/**
	 * API calling for fare break ups
	 */
	private void callFareBreakupApi()
	{
		// Progress shown here is hidden again in onBelmeToAPIResponse.
		showCircleProgress();
		List<KeyValue<String, List<String>>> applicablehotelroom = new ArrayList<>();
		List<String> hotelOrRoomCode = new ArrayList<>();
		// The request data is a one-element list holding one pair: the hotel code as key and a
		// one-item list with the room group code as value. An empty code leaves the key or value
		// unset, but the pair is still added, so the list always has exactly one entry.
		KeyValue<String, List<String>> codeListKeyValue = new KeyValue<>();
		if (!TextUtils.isEmpty(hotelCode))
		{
			codeListKeyValue.setKey(hotelCode);

			}
		if (!TextUtils.isEmpty(roomGroupCode))
		{
			hotelOrRoomCode.add(roomGroupCode);
			codeListKeyValue.setValue(hotelOrRoomCode);
		}
		applicablehotelroom.add(codeListKeyValue);

		FareBreakupRequestScreenDTO fareBreakupRequestScreenDTO = new FareBreakupRequestScreenDTO();
		Request<List<KeyValue<String, List<String>>>> request = new Request<>();
		request.setToken(getValue("token", String.class));
		request.setData(applicablehotelroom);
		fareBreakupRequestScreenDTO.setRequest(request);
		// This fragment is the listener, so the result arrives in onBelmeToAPIResponse, and the
		// call is made under the business_hotel string.
		BelmeToAPIRequest<FareBreakupRequestScreenDTO, FareBreakupResponseScreenDTO> requestDTO = new BelmeToAPIRequest<>(Screen.PATH_FAREBREAKUP, fareBreakupRequestScreenDTO, this, FareBreakupResponseScreenDTO.class, true);
		ExecuteAPI(requestDTO, getString(R.string.business_hotel));

	}

	public void setPagerChangeListner(PagerChangeListner listner)
	{
		this.listner = listner;
	}

	/**
	 * A null response shows a retry view; its retry button clears that view and calls
	 * callFareBreakupApi again, which shows progress anew. A response without a fare breakup only
	 * shows a toast. Progress is hidden in every branch.
	 */
	@Override
	public void onBelmeToAPIResponse(BelmeToAPIResponse<FareBreakupRequestScreenDTO, FareBreakupResponseScreenDTO> response)
	{
		if (response != null)
		{
			// A non-null response is taken to carry a screen DTO, and its inner response is the
			// fare breakup list.
			FareBreakup fareBreakup = response.getResponse().getResponse();
			if (fareBreakup != null)
			{
				bifurcateFareBreakUp(fareBreakup);
			} else
			{
				showToast(getString(R.string.error_somthing_wrong), Toast.LENGTH_SHORT);
			}
		} else
		{
			showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback()
			{
				@Override
				public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... data)
				{
					if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY))
					{
						cancelRetryView();
						callFareBreakupApi();
					}
				}
			});
		}
		hideCircleProgress();
	}

	private void bifurcateFareBreakUp(FareBreakup fareBreakup)
	{
		/**
		 * Bifurcate the fare break up list separately on the basis of purpose
		 * code
		 */
		totalDisplayAmount = null;
		prepayAmount = null;
		baseRate = null;
		serviceTax = null;
		discount = null;
		markup = null;

		// Only the first item of each entry is read. Each entry overwrites totalDisplayAmount, so
		// the last entry's total wins: entries with totals 100 and 120 leave 120. Within the rate
		// info, purpose "1" fills baseRate, "15" fills serviceTax and "146" fills discount, and a
		// later match for the same code replaces an earlier one.
		for (int i = 0; i < fareBreakup.size(); i++)
		{
			totalDisplayAmount = fareBreakup.get(i).getItem().get(0).getDisplayTotalAmount();

			for (int j = 0; j < fareBreakup.get(i).getItem().get(0).getDisplayRateInfo().size(); j++)
			{
				// A null or empty purpose fails all three isEmpty checks and is skipped before
				// equalsIgnoreCase is reached.
				if (! TextUtils.isEmpty(fareBreakup.get(i).getItem().get(0).getDisplayRateInfo().get(j).getPurpose()) && fareBreakup.get(i).getItem().get(0).getDisplayRateInfo().get(j).getPurpose().equalsIgnoreCase("1"))
				{
					baseRate = String.valueOf(fareBreakup.get(i).getItem().get(0).getDisplayRateInfo().get(j).getDisplayAmount());
				} else if (! TextUtils.isEmpty(fareBreakup.get(i).getItem().get(0).getDisplayRateInfo().get(j).getPurpose()) && fareBreakup.get(i).getItem().get(0).getDisplayRateInfo().get(j).getPurpose().equalsIgnoreCase("15"))
				{
					serviceTax = String.valueOf(fareBreakup.get(i).getItem().get(0).getDisplayRateInfo().get(j).getDisplayAmount());
				} else if (! TextUtils.isEmpty(fareBreakup.get(i).getItem().get(0).getDisplayRateInfo().get(j).getPurpose()) && fareBreakup.get(i).getItem().get(0).getDisplayRateInfo().get(j).getPurpose().equalsIgnoreCase("146"))
				{
					discount = String.valueOf(fareBreakup.get(i).getItem().get(0).getDisplayRateInfo().get(j).getDisplayAmount());
				}
			}
		}
		bindUI();
	}

	private void bindUI()
	{
		// Each row is shown only when its value is non-empty after parsing.
		if (!TextUtils.isEmpty(baseRate))
		{
			basePriceContainer.setVisibility(View.VISIBLE);
			basePriceTextView.setText(baseRate);
		}

		if (!TextUtils.isEmpty(serviceTax))
		{
			serviceTaxContainer.setVisibility(View.VISIBLE);
			serviceTextView.setText(serviceTax);
		}

		if (! TextUtils.isEmpty(discount))
		{
			discountContainer.setVisibility(View.VISIBLE);
			discountTextView.setText(discount);
		}

		if(! TextUtils.isEmpty(totalDisplayAmount))
		{
			totalAmountContainer.setVisibility(View.VISIBLE);
			totalPrepayAmountTextView.setText(totalDisplayAmount);
		}
		// Set only after a fare breakup was parsed, so a null or empty response leaves later
		// visibility changes free to request again.
		isDataBinded = true;
	}
}
