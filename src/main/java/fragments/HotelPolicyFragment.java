/*
 * Loads and lists policy texts for a hotel room group, an activity or a transfer, depending on the
 * business string given to newInstance. onCreateView binds the views and reads the arguments;
 * onActivityCreated sets up storage and the application, then calls callFareRulesApi.
 * onBelmeToAPIResponse checks the status and wraps the payload in the proxy that matches the
 * business. For hotels it merges the response's policies with those of the stored hotel and room
 * details, dropping CreditCard and claimback types. displayPolicy adds one TextView per policy
 * that has a description, or shows the no-data message when the list is null or empty.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.business.activity.ActivityBOProxy;
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.business.hotel.RoomBOProxy;
import com.belmeto.sdk.models.business.transfer.TransfersBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Policy;
import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.screen.policy.PolicyRequestScreenDTO;
import com.belmeto.sdk.models.screen.policy.PolicyResponseScreenDTO;

import data.KeyValueStorage;

import framework.FrameworkApplication;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.List;

import utils.Tools;

import views.MarqueeTextView;

public class HotelPolicyFragment extends FrameworkFragment implements BelmeToAPIListener<PolicyRequestScreenDTO, PolicyResponseScreenDTO>
{
	private KeyValueStorage storage;
	private String business;
	private boolean isApiLoaded = false;

	private static final String KEY_HOTEL_CODE = "hotel_code";
	private static final String KEY_ROOM_GROUP_CODE = "room_group_code";
	private static final String KEY_BUSINESS = "business";

	private String hotelCode;
	private String roomGroupCode;
	private LinearLayout fareRulesLayout;
	private LinearLayout layoutPolicyData;
	private TextView textNoDataFound;
	private MarqueeTextView textPolicyTitle;

	/**
	 * Supplies the currency sent with the request. It is assigned in onActivityCreated, so
	 * callFareRulesApi must not run before that.
	 */
	private FrameworkApplication application;

	public static HotelPolicyFragment newInstance(String hotelcode, String roomgroupcode, String business)
	{
		Bundle bundle = new Bundle();
		bundle.putString(KEY_HOTEL_CODE, hotelcode);
		bundle.putString(KEY_ROOM_GROUP_CODE, roomgroupcode);
		bundle.putString(KEY_BUSINESS, business);
		HotelPolicyFragment hotelPolicyFragment = new HotelPolicyFragment();
		hotelPolicyFragment.setArguments(bundle);
		return hotelPolicyFragment;
	}

	/**
	 * Unlike the fare breakup page, loading here does not wait for visibility; onActivityCreated
	 * starts it.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);


	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_farerules, container, false);

		fareRulesLayout = (LinearLayout) view.findViewById(R.id.fragment_fare_rules_flight_info);
		layoutPolicyData = (LinearLayout) view.findViewById(R.id.fragment_fare_rules_oneway_flight_data);
		textNoDataFound = (TextView) view.findViewById(R.id.fragment_fare_rules_no_data_found);
		textPolicyTitle = (MarqueeTextView) view.findViewById(R.id.fragment_fare_rules_oneway_flight_title);

		readBundle();

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Both must be set before callFareRulesApi: the currency lookup needs application, and the
		// hotel branch reads stored details through storage.
		storage = new KeyValueStorage(getContext());
		application = (FrameworkApplication) FacebookSdk.getApplicationContext();

		callFareRulesApi();
	}

	private void readBundle()
	{
		hotelCode = getArguments().getString(KEY_HOTEL_CODE);
		roomGroupCode = getArguments().getString(KEY_ROOM_GROUP_CODE);
		business = getArguments().getString(KEY_BUSINESS);
	}

	private void callFareRulesApi()
	{
		// Hides any no-data message from an earlier load before progress is shown.
		textNoDataFound.setVisibility(View.GONE);

		showCircleProgress(getString(R.string.loading));

		PolicyRequestScreenDTO requestScreenDTO = new PolicyRequestScreenDTO();
		Request<KeyValue<String, String>> request = new Request<>();
		request.setToken(getValue("token", String.class));
		KeyValue<String, String> data = new KeyValue<>();
		// The request data is a single pair, with the hotel code as key and the room group code as
		// value.
		data.setKey(hotelCode);
		data.setValue(roomGroupCode);
		request.setData(data);
		requestScreenDTO.setRequest(request);
		// A non-empty filter currency wins; when it is empty, the application's default ISO code
		// is sent instead.
		requestScreenDTO.setCurrencyISOCode(!TextUtils.isEmpty(application.getSelectedFilterCurrency()) ? application.getSelectedFilterCurrency() : application.getCurrencyISOCode());


		BelmeToAPIRequest<PolicyRequestScreenDTO, PolicyResponseScreenDTO> apiRequest = new BelmeToAPIRequest<>(Screen.PATH_POLICY,
				requestScreenDTO, this, PolicyResponseScreenDTO.class, true);
		// The business string is passed with the call and later chooses which proxy parses the
		// response.
		ExecuteAPI(apiRequest, business);
	}

	@Override
	public void onBelmeToAPIResponse(BelmeToAPIResponse<PolicyRequestScreenDTO, PolicyResponseScreenDTO> response)
	{
		// Three failure paths end in a snackbar: a null response, an unsuccessful or empty
		// response, and a non-Success status, which shows the server's own message. The
		// server-error snackbar for an unsuccessful response appears only while the fragment is
		// attached. Progress is hidden on every path.
		if (response != null)
		{
			if (response.isSuccess() && response.getResponse() != null)
			{
				if (response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success)
				{
					// Any exception while wrapping or listing policies is printed and swallowed,
					// so views added before it stay on screen and no error message appears.
					try
					{
						if(business.equalsIgnoreCase(getString(R.string.business_hotel)))
						{
							HotelBOProxy proxy = new HotelBOProxy(response.getResponse().getResponse());

							// Stays null when no policy passes the filter, and displayPolicy
							// treats null as empty.
							List<Policy> policylist = null;

							// The same filter runs over three sources in order: response policies,
							// then the stored hotel detail, then the stored room detail, and that
							// order is the on-screen order. Policies with an empty type are
							// dropped as well, and duplicates across sources are all kept.
							for(Policy policy : proxy.getPolicies())
							{
								if(! TextUtils.isEmpty(policy.getType()) && !policy.getType().equalsIgnoreCase("CreditCard") && !policy.getType().equalsIgnoreCase("claimback"))
								{
									if(policylist == null)
									{
										policylist = new ArrayList<>();
									}
									policylist.add(policy);
								}
							}

							for(Policy policy : displayPolicyFromHotel())
							{
								if(! TextUtils.isEmpty(policy.getType()) && !policy.getType().equalsIgnoreCase("CreditCard") && !policy.getType().equalsIgnoreCase("claimback"))
								{
									if(policylist == null)
									{
										policylist = new ArrayList<>();
									}

									policylist.add(policy);
								}
							}

							for(Policy policy : displayPolicyFromRoom())
							{
								if(! TextUtils.isEmpty(policy.getType()) && !policy.getType().equalsIgnoreCase("CreditCard") && !policy.getType().equalsIgnoreCase("claimback"))
								{
									if(policylist == null)
									{
										policylist = new ArrayList<>();
									}

									policylist.add(policy);
								}
							}


							displayPolicy(policylist);

						}else if(business.equalsIgnoreCase(getString(R.string.business_activity)))
						{
							ActivityBOProxy proxy = new ActivityBOProxy(response.getResponse().getResponse());
							displayPolicy(proxy.getPolicies());

						}else if(business.equalsIgnoreCase(getString(R.string.business_transfer)))
						{
							TransfersBOProxy proxy = new TransfersBOProxy(response.getResponse().getResponse());
							displayPolicy(proxy.getPolicies());
						}

					} catch (Exception e)
					{
						e.printStackTrace();
					}

					isApiLoaded = true;

				} else
				{
					showSnackBar(response.getResponse().getStatus().getMessage());
				}
			} else
			{
				if(getActivity() != null && isAdded())
				{
					showSnackBar(getString(R.string.server_error));
				}
			}
		} else
		{
			showSnackBar(getString(R.string.server_error));
		}
		hideCircleProgress();
	}

	private List<Policy> displayPolicyFromHotel()
	{
		// This expects "hotel_detail" to be in storage. A missing entry yields no policies.
		try
		{
			return storage.get("hotel_detail", HotelBOProxy.class).getPolicies();
		} catch (Exception e)
		{
			e.printStackTrace();
			return new ArrayList<Policy>();
		}
	}

	private List<Policy> displayPolicyFromRoom()
	{
		// Any failure, including a missing hotel_room_detail entry, yields an empty list, so the
		// hotel branch's loops still run.
		try
		{
			return storage.get("hotel_room_detail", RoomBOProxy.class).getPolicies();
		} catch (Exception e)
		{
			e.printStackTrace();
			return new ArrayList<Policy>();
		}
	}

	/**
	 * Views are appended to layoutPolicyData without clearing it, so a second call adds below the
	 * first. Policies with an empty description are skipped, and if every policy is skipped this
	 * method changes neither the list's nor the message's visibility.
	 */
	private void displayPolicy(List<Policy> policies)
	{
		if(policies != null && policies.size() > 0)
		{
			for(Policy policy : policies)
			{
				TextView textView = new TextView(getContext());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Horizontal margins use dimen__16 and vertical ones dimen__8, read as pixel sizes
				// for the current display.
				layoutParams.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.dimen__16), getContext().getResources().getDimensionPixelSize(R.dimen.dimen__8), getContext().getResources().getDimensionPixelSize(R.dimen.dimen__16), getContext().getResources().getDimensionPixelSize(R.dimen.dimen__8));
				textView.setLayoutParams(layoutParams);
				textView.setTextSize(15);
				textView.setTextColor(ContextCompat.getColor(getContext(), R.color.landing_pager_text_color));

				if(! TextUtils.isEmpty(policy.getDescription()))
				{
					textNoDataFound.setVisibility(View.GONE);
					fareRulesLayout.setVisibility(View.VISIBLE);
					// Escaped angle brackets are turned back into tags first, so &lt;b&gt; reaches
					// Tools.getHtmlFormattedText as <b>.
					textView.setText(Tools.getHtmlFormattedText(policy.getDescription().replace("&lt;", "<").replace("&gt;", ">")));
					layoutPolicyData.addView(textView);
				}
			}
		}else
		{
			showNoPolicyFoundMessage();
		}
	}

	/**
	 * Reached only when the policy list is null or empty; it shows the message and hides the
	 * policy area.
	 */
	private void showNoPolicyFoundMessage()
	{
		textNoDataFound.setVisibility(View.VISIBLE);
		fareRulesLayout.setVisibility(View.GONE);
	}
}
