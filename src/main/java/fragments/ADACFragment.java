/*
 * Lets the user enter an additional discount for a cart input, previews its per-seat effect, and
 * submits it. Arguments carry the cart token, input id and any earlier selection, which are read
 * in onCreate. After the view is built, the spinner lists are filled, listeners are wired and a
 * first preview is requested. Every amount edit or fare value change posts a cart preview request,
 * whose answer redraws the seat/discount table. Apply posts the amount and comment to the cart,
 * and on success returns them to the calling activity as a result before finishing it.
 */
package fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.screen.cart.AddCartInputRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.AddCartInputResponseScreenDTO;
import com.belmeto.sdk.models.screen.cart.CartRequest;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakup;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakupItem;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakupRequestScreenDTO;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakupResponseScreenDTO;

import framework.FrameworkActivity;
import framework.FrameworkFragment;

import helper.DecimalDigitsInputFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.SpinnerModel;

import utils.AnimationUtil;
import utils.Tools;

import views.CustomButton;
import views.CustomCheckBox;
import views.MultiColumnsTableView;
import views.ViewADACSection;

/**
 * The fragment is itself the listener for cart preview responses, while the apply call uses its
 * own anonymous listener.
 */
public class ADACFragment extends FrameworkFragment implements BelmeToAPIListener<FareBreakupRequestScreenDTO, FareBreakupResponseScreenDTO> {

    private ScrollView scrollView;
    private MultiColumnsTableView multiColumnTable;
    private ViewADACSection viewADACSection;
    private CustomCheckBox checkBoxTC;
    private CustomButton buttonApply;
    /**
     * Spinner start indexes, parsed from the ids of the models passed in; they default to 0, the
     * first entry.
     */
    private int positionFareType, positionFareValue = 0;
    private boolean isExpanded = false;
    private List<SpinnerModel> fareTypeList;
    private List<SpinnerModel> fareValueList;
    /**
     * Current spinner selections, replaced by the spinner callbacks; fareValueModal with id "1"
     * makes amounts carry a "%" suffix.
     */
    private SpinnerModel fareTypeModal, fareValueModal;
    private LinearLayout layoutSeatWiseDiscount;
    private String comments;
    private String amount;
    /**
     * cartToken identifies the cart in both requests; inputId is the cart input the discount is
     * written to.
     */
    private String cartToken,inputId;

    /**
     * Wraps the caller's bundle under "adac_data" so readBundle can find it as a nested bundle.
     */
    public static ADACFragment newInstance(Bundle bundle) {
        ADACFragment adacFragment = new ADACFragment();
        Bundle arg = new Bundle();
        arg.putBundle("adac_data", bundle);
        adacFragment.setArguments(arg);
        return adacFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readBundle();
    }

    /**
     * Relies on arguments set by newInstance; the nested bundle may be absent, and then every
     * field keeps its default. Model ids are parsed as ints, so a fare value model with id "1"
     * yields positionFareValue 1, the percentage entry built in configureElement.
     */
    private void readBundle() {
        if (getArguments().getBundle("adac_data") != null) {
            fareTypeModal = (SpinnerModel) getArguments().getBundle("adac_data").getSerializable("spinnerModelFareType");
            fareValueModal = (SpinnerModel) getArguments().getBundle("adac_data").getSerializable("spinnerModelFareValue");
            amount = getArguments().getBundle("adac_data").getString("amount");
            comments = getArguments().getBundle("adac_data").getString("comments");
            cartToken = getArguments().getBundle("adac_data").getString("CART_TOKEN");
            inputId = getArguments().getBundle("adac_data").getString("id");
            if (fareTypeModal != null) {
                positionFareType = Integer.parseInt(fareTypeModal.getId());
            }
            if (fareValueModal != null) {
                positionFareValue = Integer.parseInt(fareValueModal.getId());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_additional_discount, container, false);
    }

    /**
     * Order matters: views must be found before the lists and listeners use them, and the lists
     * must exist before the spinners receive them. The first preview runs last, once the table
     * view is in place.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUIControls(view);
        configureElement();
        setUpEvents();
        bindData();
    }

    /**
     * Restores earlier input and always requests one preview: with the saved amount, or with "0"
     * when none was passed, so the table shows even before the user types.
     */
    private void bindData() {
        if (!TextUtils.isEmpty(comments)) {
            viewADACSection.setComment(comments);
        }
        if (!TextUtils.isEmpty(amount)) {
            viewADACSection.setAmount(amount);
            callFareBreakUpApi(amount);
        } else {
            callFareBreakUpApi("0");
        }

    }

    /**
     * This method will initialize the all UI controls present on view
     * it will find the controls from layout
     *
     * @param view as instance of view
     */
    private void initUIControls(View view) {
        scrollView = view.findViewById(R.id.fragment_addition_discount_scrollview);
        multiColumnTable = view.findViewById(R.id.fragment_additional_discount_multi_column_table);
        layoutSeatWiseDiscount = view.findViewById(R.id.fragment_additional_discount_seat_wise_discount);
        viewADACSection = view.findViewById(R.id.fragment_additional_discount_adac_section);
        checkBoxTC = view.findViewById(R.id.fragment_additional_discount_agree_checkbox);
        buttonApply = view.findViewById(R.id.fragment_additional_discount_continue_button);
    }

    /**
     * Lists are cleared before filling so a recreated view does not add duplicate entries. Fare
     * values use id "0" for a fixed value and "1" for a percentage; the rest of the class tests
     * that "1".
     */
    private void configureElement() {
        if (fareTypeList == null)
            fareTypeList = new ArrayList<>();
        fareTypeList.clear();
        fareTypeList.add(new SpinnerModel(getString(R.string.label_discount), String.valueOf(0), 0));
        if (fareValueList == null)
            fareValueList = new ArrayList<>();
        fareValueList.clear();
        fareValueList.add(new SpinnerModel(getString(R.string.label_fixed_value), String.valueOf(0), 0));
        fareValueList.add(new SpinnerModel(getResources().getString(R.string.label_percentage), String.valueOf(1), 1));

    }

    /**
     * A fare type change only records the choice, while a fare value change re-previews the
     * current text, because switching between fixed and percentage changes the amount sent.
     */
    private void setUpEvents() {
        viewADACSection.setFareTypeSpinner((FrameworkActivity) getActivity(), fareTypeList, positionFareType, new ViewADACSection.IFareTypeSelection() {
            @Override
            public void getFareType(SpinnerModel spinnerModel) {
                fareTypeModal = spinnerModel;
            }
        });
        viewADACSection.setFareValueSpinner((FrameworkActivity) getActivity(), fareValueList, positionFareValue, new ViewADACSection.IFareValueSelection() {
            @Override
            public void getFareValue(SpinnerModel spinnerModel) {
                fareValueModal = spinnerModel;
                if (!TextUtils.isEmpty(viewADACSection.getValue())) {
                    callFareBreakUpApi(viewADACSection.getValue());
                }
            }
        });

        // Apply is enabled only while the terms checkbox is ticked.
        checkBoxTC.setOnCheckBoxSelectListener(new CustomCheckBox.CustomCheckBoxSelectListener() {
            @Override
            public void setOnCheckBoxSelectListener(String value, boolean isChecked, int position) {
                if (isChecked)
                    buttonApply.setEnable(true);
                else
                    buttonApply.setEnable(false);
            }
        });

        buttonApply.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                validateInputs();
            }
        });
        // The decimal filter is set before the watcher, so each change that reaches onTextChanged
        // has already passed the filter.
        viewADACSection.getInputEditText().setFilters(new InputFilter[]{new DecimalDigitsInputFilter()});
        viewADACSection.getInputEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke sends a preview request; clearing the field sends "" which
                // bindFareBreakUp turns into "0".
                callFareBreakUpApi(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Kept as a single entry point for preview requests from bindData and the listeners.
     */
    private void callFareBreakUpApi(String amount) {
        bindFareBreakUp(amount);
    }

    /**
     * Checks run in order and stop at the first failure: an empty amount shakes the section and
     * highlights its hint, an empty comment shows a toast, and only when both are present is the
     * keyboard hidden and the apply call made.
     */
    private void validateInputs() {
        if (TextUtils.isEmpty(viewADACSection.getValue())) {
            viewADACSection.highlightEditTextHint();
            viewADACSection.startAnimation(AnimationUtil.shakeError());
            scrollBottom();
        } else if (TextUtils.isEmpty(viewADACSection.getComments())) {
            showToast(getString(R.string.error_enter_comment), Toast.LENGTH_SHORT);
            scrollBottom();

        } else {
            Tools.hideKeyBoard(viewADACSection.getInputEditText(), getActivity());
            callApplyAdAcApi(viewADACSection.getValue(), fareTypeModal, fareValueModal, viewADACSection.getComments());
        }
    }

    /**
     * The 900 ms delay lets the shake animation and layout settle before scrolling to the section
     * at the bottom.
     */
    private void scrollBottom() {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 900);
    }

    /**
     * Sends one entry keyed by inputId whose values are the amount and then the comment. With
     * amount "10" and a fare value id of "1" the first value is "10%"; with id "0" it stays "10".
     * The loader shown here is hidden when the response arrives.
     */
    private void callApplyAdAcApi(final String amount, final SpinnerModel fareType, final SpinnerModel fareValue, final String comments) {
        showLoader(getContext().getString(R.string.lbl_please_wait));
        List<KeyValue<String, List<String>>> list = new ArrayList<>();
        KeyValue<String, List<String>> keyValue = new KeyValue<>();
        List<String> stringList = new ArrayList<>();
        stringList.add((fareValue != null && !TextUtils.isEmpty(fareValue.getId())) && fareValue.getId().equalsIgnoreCase("1") ? amount + "%" : amount);
        stringList.add(comments);
        keyValue.setKey(inputId);
        keyValue.setValue(stringList);
        list.add(keyValue);

        CartRequest<List<KeyValue<String, List<String>>>> cartRequest = new CartRequest<>();
        cartRequest.setCartID(cartToken);
        cartRequest.setData(list);
        AddCartInputRequestScreenDTO request = new AddCartInputRequestScreenDTO();
        request.setRequest(cartRequest);
        ExecuteAPI(new BelmeToAPIRequest<AddCartInputRequestScreenDTO, AddCartInputResponseScreenDTO>(Screen.ADD_INPUTS, request,
                        new BelmeToAPIListener<AddCartInputRequestScreenDTO, AddCartInputResponseScreenDTO>() {
                            @Override
                            public void onBelmeToAPIResponse(BelmeToAPIResponse<AddCartInputRequestScreenDTO, AddCartInputResponseScreenDTO> response) {
                                hideLoader();
                                // A successful call may still carry errors; only the first error's
                                // extra description is shown, and the screen stays open so the
                                // user can change the input.
                                if (response.isSuccess() && response.getResponse() != null) {
                                    if (response.getResponse().getErrs() != null && response.getResponse().getErrs().size() > 0) {
                                        showCustomAlertDialog(null, response.getResponse().getErrs().get(0).getExtraDescription(), null, true, null, null, getString(R.string.label_ok), null);
                                    } else {
                                        // Gets the raw amount without the "%" suffix, together
                                        // with the chosen models, so the caller receives what the
                                        // user typed.
                                        redirect(amount, fareType, fareValue, comments);
                                    }
                                } else {
                                    // Covers both a failed call and a successful call with no
                                    // body.
                                    showToast(getString(R.string.error_somthing_wrong), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                , AddCartInputResponseScreenDTO.class, false));
    }

    /**
     * Returns RESULT_OK with the amount, comment and both models to the activity that started this
     * screen, then closes it.
     */
    private void redirect(String amount, SpinnerModel fareType, SpinnerModel fareValue, String comments) {
        Intent intent = new Intent();
        intent.putExtra("amount", amount);
        intent.putExtra("comments", comments);
        intent.putExtra("fareTypeModal", fareType);
        intent.putExtra("fareValueModal", fareValue);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Builds a preview under the key "ACAD" with the input id first and the amount second, the
     * reverse order of the apply request. An empty amount becomes "0", and with percentage chosen
     * it becomes "0%".
     */
    private void bindFareBreakUp(String amount) {
        amount = TextUtils.isEmpty(amount) ? "0" : amount;
        KeyValue<String, List<String>> keyValue = new KeyValue<>();
        amount = (fareValueModal != null && !TextUtils.isEmpty(fareValueModal.getId())) && fareValueModal.getId().equalsIgnoreCase("1") ? amount + "%" : amount;
        List<String> stringList = new ArrayList<>();
        stringList.add(inputId);
        stringList.add(amount);
        keyValue.setKey("ACAD");
        keyValue.setValue(stringList);

        List<KeyValue<String, List<String>>> list = new ArrayList<>();
        list.add(keyValue);
        FareBreakupRequestScreenDTO fareBreakupRequestScreenDTO = new FareBreakupRequestScreenDTO();

        Request<List<KeyValue<String, List<String>>>> request = new Request<>();
        request.setToken(cartToken);
        request.setData(list);
        fareBreakupRequestScreenDTO.setRequest(request);
        // The preview answer arrives in onBelmeToAPIResponse on this fragment, which redraws
        // the discount table.
        ExecuteAPI(new BelmeToAPIRequest<FareBreakupRequestScreenDTO, FareBreakupResponseScreenDTO>(Screen.PATH_CART_PREVIEW, fareBreakupRequestScreenDTO, this, FareBreakupResponseScreenDTO.class, true), getString(R.string.business_bus));
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<FareBreakupRequestScreenDTO, FareBreakupResponseScreenDTO> response) {
        // A null response or null body is ignored without feedback; only a body without a fare
        // breakup shows an error toast.
        if (response != null && response.getResponse() != null) {
            FareBreakup fareBreakup = response.getResponse().getResponse();
            if (fareBreakup != null) {
                setupPriceInfoView(fareBreakup);
            } else {
                showToast(getString(R.string.error_somthing_wrong), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Rebuilds the table from scratch on each preview. For each item of type "busSeat" (case
     * ignored), rate lines described as "AdditionalDiscount" put the item's code with that line's
     * display amount. Items with the same code keep the last amount found, and the HashMap does
     * not keep the response order of seats.
     */
    private void setupPriceInfoView(FareBreakup fareBreakuP) {
        multiColumnTable.removeAllViews();
        Map<String, String> hashMap = new HashMap<>();
        for (int i = 0; i < fareBreakuP.size(); i++) {
            for (int j = 0; j < fareBreakuP.get(i).getItem().size(); j++) {
                if (!TextUtils.isEmpty(fareBreakuP.get(i).getItem().get(j).getType()) && fareBreakuP.get(i).getItem().get(j).getType().equalsIgnoreCase("busSeat")) {
                    for (int k = 0; k < ((FareBreakupItem) fareBreakuP.get(i).getItem().get(j)).getDisplayRateInfo().size(); k++) {
                        if (!TextUtils.isEmpty(((FareBreakupItem) fareBreakuP.get(i).getItem().get(j)).getDisplayRateInfo().get(k).getDescription()) && ((FareBreakupItem) fareBreakuP.get(i).getItem().get(j)).getDisplayRateInfo().get(k).getDescription().equalsIgnoreCase("AdditionalDiscount")) {
                            hashMap.put(fareBreakuP.get(i).getItem().get(j).getCode(), ((FareBreakupItem) fareBreakuP.get(i).getItem().get(j)).getDisplayRateInfo().get(k).getDisplayAmount());
                        }
                    }
                }
            }
        }
        multiColumnTable.addTableHeader(new String[]{getString(R.string.seat_no), "Discount"});
        multiColumnTable.addTableData(hashMap);
        // Set to true after a table has been drawn.
        isExpanded = true;
    }
}
