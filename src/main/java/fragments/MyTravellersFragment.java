/*
 * Lists the user's co-travellers in a RecyclerView and lets them be added, edited or deleted. Each
 * resume fetches the list from the server and rebuilds the adapter. The adapter reports row
 * actions back through onActionClicked: action 0 opens the editor, and any other value asks for
 * confirmation before a delete request. A successful delete fetches the list again, and the
 * floating button opens the same editor in create mode.
 */
package fragments;

import activities.EditCoTravellerActivity;
import activities.EditProfileActivity;

import adapters.TravellerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.cotraveller.CoTravelerRequestScreenDTO;
import com.belmeto.sdk.models.screen.cotraveller.CoTravelerResponseScreenDTO;
import com.belmeto.sdk.models.screen.cotraveller.UpdateCoTravelerRequestScreenDTO;
import com.belmeto.sdk.models.screen.cotraveller.UpdateCoTravelerResponseScreenDTO;

import framework.FrameworkActionEvents;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.List;

public class MyTravellersFragment extends FrameworkFragment implements View.OnClickListener, TravellerAdapter.OnActionClicked {

    public static String TAG = "MyTravellersFragment";
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private TravellerAdapter adapter;
    private ApplicationEnvironment environment;
    private UserDetails loggedinUser;

    public MyTravellersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_traveller, container, false);
        environment = getApplicationEnvironment();
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_my_traveller_recycleview);
        FloatingActionButton fabButton = (FloatingActionButton) view.findViewById(R.id.fragment_my_traveller_add_profile_fab);
        fabButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loggedinUser = getValue("userDetails", UserDetails.class);
    }

    /**
     * Reloading on resume means travellers added or edited in the editor activity appear on
     * return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCoTravelerList();
    }

    /**
     * Builds a new layout manager and adapter on every load, so each response replaces the
     * previous list wholesale. The fragment then registers itself as the new adapter's action
     * listener.
     */
    private void populateLiveData(List<UserDetails> coTraveller) {
        mLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new TravellerAdapter(getActivity(), coTraveller);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnActionClickListener(this);
    }

    /**
     * Shows a loader and sends the whole traveller record to the delete endpoint. Success needs
     * both the success flag and a non-null body, and then shows a toast and reloads the list;
     * otherwise an error toast appears. The loader is hidden in both branches once a response
     * arrives.
     */
    private void deleteTraveler(final UserDetails userDetails) {
        showLoader(getString(R.string.lbl_please_wait));
        UpdateCoTravelerRequestScreenDTO updateCoTravelerRequestScreenDTO = new
                UpdateCoTravelerRequestScreenDTO();
        updateCoTravelerRequestScreenDTO.setRequest(userDetails);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.COTRAVELER_DELETE,
                updateCoTravelerRequestScreenDTO, new BelmeToAPIListener<UpdateCoTravelerRequestScreenDTO, UpdateCoTravelerResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<UpdateCoTravelerRequestScreenDTO, UpdateCoTravelerResponseScreenDTO> response) {
                if (response.isSuccess() && response.getResponse() != null) {
                    Toast.makeText(getContext(), getString(R.string.success_traveller_deleted), Toast.LENGTH_SHORT).show();
                    getCoTravelerList();
                } else {
                    Toast.makeText(getContext(), getString(R.string.error_fail_delete_traveler), Toast.LENGTH_SHORT).show();
                }
                hideLoader();
            }
        }, UpdateCoTravelerResponseScreenDTO.class, false));
    }

    @Override
    public void onClick(View view) {
        // Create mode sends only the mode flag, with no traveller extra.
        if (view.getId() == R.id.fragment_my_traveller_add_profile_fab) {
            Intent intent = new Intent(getContext(), EditCoTravellerActivity.class);
            intent.putExtra(EditProfileActivity.PROFILE, EditProfileActivity.CRATE_TRAVELER);
            startActivity(intent);
        }
    }

    /**
     * On success, passes the returned list straight to populateLiveData. A failure leaves the
     * current list on screen and shows no message.
     */
    private void getCoTravelerList() {
        CoTravelerRequestScreenDTO coTravelerRequestScreenDTO = new
                CoTravelerRequestScreenDTO();
        coTravelerRequestScreenDTO.setRequest("");
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.COTRAVELER_DETAIL,
                coTravelerRequestScreenDTO, new BelmeToAPIListener<CoTravelerRequestScreenDTO, CoTravelerResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<CoTravelerRequestScreenDTO, CoTravelerResponseScreenDTO> response) {
                if (response.isSuccess() && response.getResponse() != null) {
                    List<UserDetails> userDetailsList = response.getResponse().getResponse();
                    populateLiveData(userDetailsList);
                }
            }
        }, CoTravelerResponseScreenDTO.class, false));
        Log.e("called", "Yes");
    }

    /**
     * action is a code defined by the adapter: 0 means edit, and every other value is treated as
     * delete. Edit passes the traveller under UserDetails.KEY_USER along with the edit mode.
     * Delete runs only after the positive button of the confirmation alert is pressed, and any
     * other button does nothing.
     */
    @Override
    public void onActionClicked(int action, final UserDetails userDetails) {
        if (action == 0) {
            Intent intent = new Intent(getContext(), EditCoTravellerActivity.class);
            intent.putExtra(UserDetails.KEY_USER, userDetails);
            intent.putExtra(EditProfileActivity.PROFILE, EditProfileActivity.EDIT_TRAVELER);
            startActivity(intent);
        } else {
            showAlert(getString(R.string.label_confirmation),
                    getString(R.string.message_delete_traveller), getString(R.string.action_yes),
                    getString(R.string.action_no), true, null, new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents actionEvents, Object... params) {
                            if (actionEvents.equals(FrameworkActionEvents.CLICK_BUTTON_POSITIVE)) {
                                deleteTraveler(userDetails);
                            }
                        }
                    });
        }

    }
}
