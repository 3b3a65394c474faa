/*
 * Fetches this account's loyalty points as an XML response and merges them into one row per
 * merchant. It then posts a JSON point transfer to the app server when the user confirms an amount
 * for a tapped merchant. onViewCreated calls init, which reads the stored login profile, wires the
 * adapter and starts getBonusPoints. Its response goes through bonusPointResponse, which splits,
 * sorts and groups the entries before handing selectedModelList to the adapter. A row tap leads
 * from onClick to showAlert, then appServerBonusPointTransfer, then parseTransferResponse, which
 * reports to okListener. Both requests read the profile and context fields that init and
 * onViewCreated fill, so neither can be built before the view exists.
 */
package com.seltatra.paymentgateway.authenticate.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seltatra.paymentgateway.SeltaTraBuilder;
import com.seltatra.paymentgateway.OKListener;
import com.seltatra.paymentgateway.OKTransactionSuccessDetails;
import com.seltatra.paymentgateway.R;
import com.seltatra.paymentgateway.authenticate.interfaces.ICommunicator;
import com.seltatra.paymentgateway.authenticate.model.GenericPaymentDto;
import com.seltatra.paymentgateway.authenticate.model.LoginModel;
import com.seltatra.paymentgateway.authenticate.model.LoyaltyListModel;
import com.seltatra.paymentgateway.authenticate.model.bonus_point.ViewBonusPointsDto;
import com.seltatra.paymentgateway.authenticate.view.adapter.BonusAdapter;
import com.seltatra.paymentgateway.client.RetroClient;
import com.seltatra.paymentgateway.client.RetroInterface;
import com.seltatra.paymentgateway.customView.CustomTextView;
import com.seltatra.paymentgateway.utils.AppPreference;
import com.seltatra.paymentgateway.utils.Constant;
import com.seltatra.paymentgateway.utils.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists this account's loyalty points per merchant and transfers points from a chosen merchant to
 * the destination number in seltaTraBuilder. seltaTraBuilder, secureToken and okListener are set
 * only through newInstance, whose fragment is retained across configuration changes such as a
 * rotation; a fragment recreated after its process was ended has them null.
 */
public class BonusPointList extends Fragment implements BonusAdapter.OnClickListener {

    /**
     * Deserialized from the "savedData" preference in init; both requests take the mobile number
     * and device ids from it.
     */
    private LoginModel profile;
    private String secureToken;
    private SeltaTraBuilder seltaTraBuilder;
    ArrayList<LoyaltyListModel> modelList = new ArrayList<>();
    /**
     * One entry per merchant whose points are that merchant's summed total; rebuilt by
     * createSeperateModelList and shown by the adapter.
     */
    private ArrayList<LoyaltyListModel> selectedModelList = new ArrayList<>();
    RecyclerView recyclerView;
    TextView noRecords;
    private BonusAdapter adapter;
    /**
     * Groups of raw entries sharing a merchant id, in sorted id order; replaced on every load.
     */
    ArrayList<ArrayList<LoyaltyListModel>> mainModelList;

    private OKListener okListener;
    /**
     * Captured in onViewCreated so that the network callbacks can show toasts and the progress
     * dialog.
     */
    private Context context;
    private View view;
    /**
     * Assigned only when the host is an Activity, and the cast throws ClassCastException if that
     * activity does not implement ICommunicator.
     */
    private ICommunicator iCommunicator;

    /**
     * Supplies only the account-specific query values; bindBundleToUrl adds the client fields and
     * joins everything into the request URL.
     */
    private Bundle AddParam_BonusPointAPI() {
        Bundle bundle = new Bundle();
        bundle.putString("agentcode", profile.getMobileNumber());
        bundle.putString("securetoken", secureToken);
        return bundle;
    }

    /**
     * The JSON body has two parts, {"EpTransferDto": {...}, "LoginInfo": {...}}. Points move from
     * the profile's number to the builder's destination number for the chosen merchant. The
     * progress dialog shown here is hidden either by parseTransferResponse or by onFailure.
     */
    private void appServerBonusPointTransfer(LoyaltyListModel loyaltyListModel, Double transferPoint) {

        JsonObject epTransferRequest = new JsonObject();
        epTransferRequest.addProperty("Agentcode", profile.getMobileNumber());
        epTransferRequest.addProperty("Clientip",(Utils.getIpAddress(context)));
        epTransferRequest.addProperty("Clientos","Android");
        epTransferRequest.addProperty("Clienttype","SELFCARE");
        epTransferRequest.addProperty("Destination", seltaTraBuilder.getMobileNumber());
        // The PIN is the stored "password" preference, sent as an empty string if none is saved.
        epTransferRequest.addProperty("Pin", AppPreference.getPrefsHelper(getContext()).getPref("password", ""));
        // Added as a JSON number, so a confirmed entry of 50 is sent as 50.0.
        epTransferRequest.addProperty("Points",transferPoint);
        epTransferRequest.addProperty("Requesttype","LOYALTYPOINTTRF");
        epTransferRequest.addProperty("Securetoken", secureToken);
        epTransferRequest.addProperty("Shopname", loyaltyListModel.getMerchantName());
        epTransferRequest.addProperty("Vendorcode", "IPAY");
        epTransferRequest.addProperty("IsPaymentGateway", seltaTraBuilder.getPaymentGatewayType());
        epTransferRequest.addProperty("MerchantNumber", loyaltyListModel.getMerchantId());


        // Describes the calling device and session; paging values are zero and no OTP is sent.
        JsonObject loginInfoDto = new JsonObject();
        loginInfoDto.addProperty("AppId", profile.getAppId());
        loginInfoDto.addProperty("Limit", 0);
        loginInfoDto.addProperty("MobileNumber", profile.getMobileNumber());
        loginInfoDto.addProperty("Msid", profile.getMsid());
        loginInfoDto.addProperty("Offset", 0);
        loginInfoDto.addProperty("Ostype", 0);
        loginInfoDto.addProperty("Otp", "");
        loginInfoDto.addProperty("Simid", profile.getSimId());

        JsonObject finalRequest = new JsonObject();
        finalRequest.add("EpTransferDto", epTransferRequest);
        finalRequest.add("LoginInfo", loginInfoDto);
        Utils.showProgressDialog(context, "", true);
        RetroInterface service = RetroClient.getClientApp(Constant.BASE_APP_URL).create(RetroInterface.class);
        Call<GenericPaymentDto> transferPointCall = service.appServerLoyaltyTransfer(finalRequest);
        transferPointCall.enqueue(new Callback<GenericPaymentDto>() {
            @Override
            public void onResponse(Call<GenericPaymentDto> call, Response<GenericPaymentDto> response) {
                // HTTP status and body codes are all checked inside parseTransferResponse, which
                // also hides the dialog.
                parseTransferResponse(response);
            }

            @Override
            public void onFailure(Call<GenericPaymentDto> call, Throwable t) {
                // A transport failure reports failure to the listener and closes the host
                // activity, rather than returning to the list.
                hideProgressDialog();
                callFailure();
            }
        });

    }


    /**
     * Result code "0" means success, "929" and "930" show the server's own description, and any
     * other code shows a generic error and the empty state. Each response field is a "|"-separated
     * list, and the i-th item of every list describes the same entry.
     */
    private void bonusPointResponse(ViewBonusPointsDto viewBonusPointsDto) {

        Log.i("", "bonusPointResponse: " + viewBonusPointsDto.toString());
        if (viewBonusPointsDto.response.resultcode.equals("0")) {
            if (viewBonusPointsDto.response.getMerchantid() != null && !viewBonusPointsDto.response.getMerchantid().equals("")) {

                String merchantId = viewBonusPointsDto.response.getMerchantid();
                String merchantName = viewBonusPointsDto.response.getMerchant();
                String points = viewBonusPointsDto.response.getLoyaltypoints();
                String expiryDate = viewBonusPointsDto.response.getExpirydate();

                // The limit of -1 keeps trailing empty items, so "A|B|" yields three items. The
                // loop below indexes all four arrays by the merchant-name count.
                String[] result = merchantId.split("\\|", -1);
                String[] result1 = merchantName.split("\\|", -1);
                String[] result2 = points.split("\\|", -1);
                String[] result3 = expiryDate.split("\\|", -1);

                // Example: ids "M2|M1|M2", names "B|A|B", points "10|5|2.5" and three expiry items
                // build three entries. These sort to M1, M2, M2 and end up as two rows, M1 with
                // 5.0 and M2 with 12.5.
                int size = result1.length;
                System.out.println("length :" + size);

                ArrayList<LoyaltyListModel> modelList = new ArrayList<>();

                if (size == 0) {
                    return;
                }
                // When the first name item is empty, the unsplit strings become a single entry.
                if (result1[0].equals("") || result1[0] == null) {
                    modelList.add(new LoyaltyListModel(merchantName, merchantId, points, expiryDate));
                } else {
                    for (int i = 0; i < size; i++) {
                        modelList.add(new LoyaltyListModel(result1[i], result[i], result2[i], result3[i]));
                    }
                }

                // Sorting is required because the grouping only merges adjacent equal ids.
                // Unsorted input would give one merchant several rows. Ids compare as strings, so
                // "10" sorts before "9".
                Collections.sort(modelList, new Comparator<LoyaltyListModel>() {

                    @Override
                    public int compare(LoyaltyListModel o1, LoyaltyListModel o2) {
                        return o1.getMerchantId().compareTo(o2.getMerchantId());
                    }
                });
                // Fills selectedModelList, which is loaded into the adapter on the next line.
                createSeperateModelList(modelList);

                adapter.loadData(selectedModelList);
                recyclerView.setVisibility(View.VISIBLE);
                noRecords.setVisibility(View.GONE);


            } else {
                recyclerView.setVisibility(View.GONE);
                noRecords.setVisibility(View.VISIBLE);
            }
            // Covers both inner branches, the filled list and the empty state.
            hideProgressDialog();
        } else if (viewBonusPointsDto.response.resultcode.equals("929") ||
                viewBonusPointsDto.response.resultcode.equals("930")) {
            hideProgressDialog();
            Utils.showCustomToastMsg(context,
                    viewBonusPointsDto.response.resultdescription, true);
        } else {
            Utils.showCustomToastMsg(context,
                    context.getString(R.string.oops_something_went_wrong), true);
            hideProgressDialog();
            recyclerView.setVisibility(View.GONE);
            noRecords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the simple class name, "BonusPointList", to the listener. The activity is finished
     * only if the fragment is still attached.
     */
    private void callFailure() {
        okListener.onFailure(getClass().getSimpleName());
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    // Groups the sorted entries by merchant id, then sums the points of each group.
    private void createSeperateModelList(ArrayList<LoyaltyListModel> loyaltyListModelArrayList) {

        // Trace for ids [M1, M2, M2]: at i=0 the empty merchantId lets M1 in, and M2 then differs,
        // so the group [M1] closes. After the reset, M2 and M2 join until i reaches 3. The empty
        // sentinel admits each group's first item, so i always advances and the outer loop ends.
        mainModelList = new ArrayList<>();
        String merchantId = "";
        for (int i = 0; i < loyaltyListModelArrayList.size(); ) {
            ArrayList<LoyaltyListModel> modelList = new ArrayList<>();
            while (merchantId.equals("") || loyaltyListModelArrayList.get(i).getMerchantId().equals(merchantId)) {
                modelList.add(loyaltyListModelArrayList.get(i));
                merchantId = loyaltyListModelArrayList.get(i).getMerchantId();
                i++;
                // The while condition reads get(i), so without this break the last group would
                // index past the end of the list.
                if (!(i < loyaltyListModelArrayList.size())) {
                    break;
                }
            }
            merchantId = "";
            mainModelList.add(modelList);
        }


        ArrayList<LoyaltyListModel> models = new ArrayList<>();
        String mName = "";
        String mId = "";
        String totalPoints;
        float sum;
        String eDate;
        // Each group becomes one entry with the name, id and expiry of its last item. Points are
        // summed as floats and written with String.valueOf, so "5" and "2.5" give "7.5" and a lone
        // "10" gives "10.0".
        for (int i = 0; i < mainModelList.size(); i++) {

            sum = 0;
            mId = "";
            mName = "";
            ArrayList<LoyaltyListModel> modelArrayList = mainModelList.get(i);
            eDate = "";
            for (int j = 0; j < modelArrayList.size(); j++) {
                LoyaltyListModel model = modelArrayList.get(j);
                eDate = model.getExDate();
                mName = model.getMerchantName();
                mId = model.getMerchantId();
                sum += (Float.parseFloat(model.getPoints()));
            }
            totalPoints = String.valueOf(sum);
            models.add(new LoyaltyListModel(mName, mId, totalPoints, eDate));
        }
        // A shallow copy, so the adapter's list holds the same model objects as models.
        selectedModelList = (ArrayList<LoyaltyListModel>) models.clone();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            iCommunicator = (ICommunicator) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because init finds its child views through it.
        view = inflater.inflate(R.layout.fragment_bonus_point_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.context = getContext();
        init();
    }

    /**
     * Order matters here. The adapter must be attached before getBonusPoints, whose response calls
     * adapter.loadData, and profile must be read before the URL is built.
     */
    private void init() {
        recyclerView = view.findViewById(R.id.recyclerView);
        noRecords = view.findViewById(R.id.no_records);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        adapter = new BonusAdapter(this);
        recyclerView.setAdapter(adapter);
        String data=AppPreference.getPrefsHelper(getActivity()).getPref("savedData","");
        Gson gson = new Gson();
        profile = gson.fromJson(data, LoginModel.class);
        getBonusPoints();
    }

    /**
     * Shows a non-cancelable progress dialog and fetches the points. Only HTTP 200 reaches
     * bonusPointResponse, and any other status or transport error reports failure and closes the
     * activity.
     */
    private void getBonusPoints() {
        Utils.showProgressDialog(getActivity(), "", false);
        // Produces BASE_URL + ";requesttype=LOYALTYVIEW;" followed by the ";"-joined, URL-encoded
        // agentcode, securetoken and client fields.
        String url = bindBundleToUrl(Constant.BASE_URL + ";requesttype=LOYALTYVIEW", AddParam_BonusPointAPI());
        Call<ViewBonusPointsDto> viewBonusPointsCall = RetroClient.getXMLHttpClient().create(RetroInterface.class).getBonusPoints(url);
        viewBonusPointsCall.enqueue(new Callback<ViewBonusPointsDto>() {
            @Override
            public void onResponse(Call<ViewBonusPointsDto> call, Response<ViewBonusPointsDto> response) {
                if (response.code() == 200) {
                    bonusPointResponse(response.body());
                } else {
                    hideProgressDialog();
                    callFailure();
                }
            }

            @Override
            public void onFailure(Call<ViewBonusPointsDto> call, Throwable t) {
                hideProgressDialog();
                callFailure();
            }
        });

    }

    public static BonusPointList newInstance(SeltaTraBuilder seltatraBuilder, String secureToken, OKListener okListener) {
        BonusPointList bonusPointList = new BonusPointList();
        bonusPointList.seltaTraBuilder = seltatraBuilder;
        bonusPointList.secureToken = secureToken;
        bonusPointList.okListener = okListener;
        // Retaining keeps this same object, with the fields set above, when the activity is
        // recreated for a configuration change.
        bonusPointList.setRetainInstance(true);
        return bonusPointList;
    }


    /**
     * There are three levels of checks: HTTP 200, then body code "200", then the result code
     * parsed from the results. Only result "0" reports success and closes the activity. Other
     * codes show a toast and leave the list open for another try. Any exception, such as a null
     * body, is treated as a failure.
     */
    private void parseTransferResponse(Response<GenericPaymentDto> response) {
        try {
            hideProgressDialog();
            if (response.code() == 200) {
                if (response.body().getCode().equals("200")) {
                    OKTransactionSuccessDetails successDetails = new OKTransactionSuccessDetails(response.body().getResults());
                    if (successDetails.getResultcode().equals("0")) {
                        okListener.onSuccess(successDetails);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else if (successDetails.getResultcode().equals("303")) {
                        Utils.showCustomToastMsg(getActivity(), successDetails.getDescripton(), false);
                    } else if (successDetails.getResultcode().equals("400")) {
                        Utils.showCustomToastMsg(getActivity(), "Something went wrong ..please try again later", false);

                    } else {
                        Utils.showCustomToastMsg(getActivity(), successDetails.getDescripton(), false);
                    }


                } else {
                    Utils.showCustomToastMsg(getActivity(), response.body().getMessage(), false);
                }

            } else {
                callFailure();
            }
        } catch (Exception e) {
            callFailure();
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(LoyaltyListModel loyaltyListModel) {
        showAlert(loyaltyListModel);
    }


    /**
     * The input is prefilled with the builder's amount. OK transfers only when the entered value
     * does not exceed the merchant's summed points: 12.5 against "12.5" is sent, while 13 shows a
     * toast. The dialog closes either way.
     */
    public void showAlert(final LoyaltyListModel loyaltyListModel) {

        final String amount = String.valueOf(seltaTraBuilder.getAmount());
        final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_bonus_point_popup);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.diloag_rounded_corner);

        CustomTextView tvTitle = dialog.findViewById(R.id.tv_title);
        CustomTextView tvOk = dialog.findViewById(R.id.tv_ok);
        tvTitle.setText(loyaltyListModel.getMerchantName());
        final TextInputEditText bonusPoints = dialog.findViewById(R.id.bonus_points);
        bonusPoints.setText(amount);
        // Puts the cursor after the prefilled amount.
        bonusPoints.setSelection(bonusPoints.getText().length());
        bonusPoints.setCursorVisible(true);
        dialog.setCancelable(true);
        // The back key closes the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Double.valueOf(bonusPoints.getText().toString()) <= Double.valueOf(loyaltyListModel.getPoints())) {
                    appServerBonusPointTransfer(loyaltyListModel, Double.valueOf(bonusPoints.getText().toString()));
                } else {
                    Utils.showCustomToastMsg(getActivity(), "You Don't have enough Bonus Points", false);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Adds the client fields to the passed bundle, which changes the caller's bundle, and joins
     * every entry as key=value with ";". Values are UTF-8 URL-encoded, so "Android=" + device
     * becomes "Android%3D" followed by the encoded device name and a space becomes "+". Order
     * follows the bundle's key set. Any exception yields an empty string instead of a URL.
     */
    public String bindBundleToUrl(String baseUrl, Bundle bundle) {
        try {
            // URLs containing "MERCHANTSTATUS" get no clientip or clientos fields.
            if (!baseUrl.contains("MERCHANTSTATUS")) {
                bundle.putString("clientip", "");
                bundle.putString("clientos", "Android=" + Build.DEVICE);
            }
            bundle.putString("clienttype", "GPRS");
            bundle.putString("vendorcode", "IPAY");
            StringBuilder url = new StringBuilder();
            boolean flag = false;
            for (String tempKey : bundle.keySet()) {
                tempKey = tempKey.trim();
                if (bundle.containsKey(tempKey) && bundle.containsKey(tempKey)) {

                    // The flag puts ";" only between pairs; the separator before the first pair is
                    // added when joining to the base URL.
                    if (!flag) {
                        flag = true;
                        url.append(tempKey).append("=").append(URLEncoder.encode(bundle.getString(tempKey), "UTF-8"));
                    } else {
                        url.append(";").append(tempKey).append("=").append(URLEncoder.encode(bundle.getString(tempKey), "UTF-8"));
                    }
                }
            }

            baseUrl = baseUrl + ";" + url.toString();
            return baseUrl;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Hides the shared progress dialog only when Utils.isRunning accepts the current host
     * activity.
     */
    public void hideProgressDialog() {
        if ((Utils.isRunning(getActivity()))) {
            Utils.hideProgressDialog();
        }
    }

}
