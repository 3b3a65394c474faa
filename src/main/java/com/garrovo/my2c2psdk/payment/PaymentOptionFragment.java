package com.garrovo.my2c2psdk.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.PaymentTypeAdapter;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.model.PaymentTypeInfo;

import java.util.ArrayList;

/**
 * Lists the merchant's payment options and opens the one the payer taps: a form option replaces
 * the list, a redirect or wallet option runs without a layout beside it.
 */
public final class PaymentOptionFragment extends Fragment implements AdapterView.OnItemClickListener {
    private final ArrayList<PaymentTypeInfo> paymentTypes = new ArrayList<>();
    private PaymentTypeAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my2c2p_payment_option, container, false);
        My3DSActivity activity = (My3DSActivity) getActivity();
        if (paymentTypes.isEmpty() && activity.getPaymentOption() != null) {
            paymentTypes.addAll(activity.getPaymentOption().getPaymentOptionList());
        }
        if (!paymentTypes.isEmpty()) {
            activity.setProcessingVisibility(View.GONE);
        }
        adapter = new PaymentTypeAdapter(activity, paymentTypes);
        ListView listView = (ListView) view.findViewById(R.id.fragment_my2c2p_payment_option_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public final void onDestroyView() {
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openPaymentType(paymentTypes.get(position));
    }

    /**
     * Shows the options loaded from the merchant details; with openSingleOption, a single option
     * is opened at once.
     */
    public final void updatePaymentOptions(ArrayList<PaymentTypeInfo> options, boolean openSingleOption) {
        showPaymentTypes(options, openSingleOption);
    }

    /**
     * Replaces the listed options; with openSingleOption, a single option is opened at once.
     */
    public final void showPaymentTypes(ArrayList<PaymentTypeInfo> types, boolean openSingleOption) {
        if (types != paymentTypes) {
            paymentTypes.clear();
            paymentTypes.addAll(types);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        My3DSActivity activity = (My3DSActivity) getActivity();
        if (activity != null) {
            activity.setProcessingVisibility(View.GONE);
            if (openSingleOption && paymentTypes.size() == 1) {
                openPaymentType(paymentTypes.get(0));
            }
        }
    }

    private void openPaymentType(PaymentTypeInfo paymentType) {
        My3DSActivity activity = (My3DSActivity) getActivity();
        Fragment fragment = paymentType.getFragment();
        if (paymentType.isContainPaymentLayout()) {
            activity.pushFragment(fragment);
        } else {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragment.isAdded()) {
                fragmentManager.beginTransaction().remove(fragment).commitNow();
            }
            fragmentManager.beginTransaction().add(fragment, fragment.getClass().getSimpleName()).commit();
        }
    }
}
