/*
 * Loads a payment page in a WebView, whose address is the environment's payment handler URL with
 * {token} replaced by the token argument. onCreate reads the arguments before onCreateView needs
 * them. When the page tries to navigate to one fixed host, the fragment opens
 * MyBookingDetailActivity with the token, adds the itinerary, client location and from_mybooking
 * flag only when an itinerary was given, then finishes the current activity.
 */
package fragments;

import activities.BookingInfoActivity;
import activities.MyBookingDetailActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ItineraryItem;
import com.belmeto.sdk.models.common.Location;

import framework.FrameworkFragment;

public class PaymentWebviewFragment extends FrameworkFragment {

    private String tokenData;
    private String webUrlString;
    private boolean isMyBooking;
    private ItineraryItem itineraryObject;
    private Location clientLocation;



    /**
     * The itinerary and location go into the arguments as Serializable values and are read back
     * the same way in readBundle.
     */
    public static PaymentWebviewFragment newInstance(String tokenData, ItineraryItem itineraryObject, Location clientLocation, boolean isMyBooking) {

        Bundle bundle = new Bundle();
        bundle.putString("tokenData", tokenData);
        bundle.putSerializable("itinerary_object", itineraryObject);
        bundle.putSerializable("client_location_object", clientLocation);
        bundle.putBoolean("from_mybooking", isMyBooking);

        PaymentWebviewFragment paymentWebviewFragment = new PaymentWebviewFragment();
        paymentWebviewFragment.setArguments(bundle);
        return paymentWebviewFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readBundle(this.getArguments());
    }

    /**
     * With no arguments all fields stay null and isMyBooking false.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            tokenData = bundle.getString("tokenData");
            itineraryObject  = (ItineraryItem) bundle.getSerializable("itinerary_object");
            clientLocation  = (Location) bundle.getSerializable("client_location_object");
            isMyBooking = bundle.getBoolean("from_mybooking",false);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_webview, container, false);


        String paymentUrl = getApplicationEnvironment().getPaymentHandlerUrl();
        // String.replace swaps every occurrence of the {token} placeholder, not just the first.
        paymentUrl = paymentUrl.replace("{token}", tokenData);

        try {
            WebView webView = (WebView) view.findViewById(R.id.fragment_payment_webview_wv);
            webView.getSettings().setJavaScriptEnabled(true);
            // Web content debugging is turned on only from KitKat, where the call exists, and only
            // when the debug_mode resource is true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && getResources().getBoolean(R.bool.debug_mode)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            webView.loadUrl(paymentUrl);

            webView.setWebViewClient(new WebViewClient() {
                // the payment handler finishes by redirecting to this host
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A null url or one without a host gives a null host, which falls through to
                    // false so the WebView loads it itself.
                    String host = url != null ? Uri.parse(url).getHost() : null;
                    if (host != null && host.equalsIgnoreCase("www.google.co.in")) {

                        // Without an attached activity nothing is started, but true is still
                        // returned so the redirect page is not loaded.
                        if (getActivity() != null) {
                            Intent i = new Intent(getActivity(), MyBookingDetailActivity.class);
                            i.putExtra(BookingInfoActivity.SUCCESS_TOKEN, tokenData);
                            // Only with an itinerary does the detail screen get the booking
                            // extras; otherwise it receives just the token.
                            if (itineraryObject != null) {
                                i.putExtra("from_mybooking",true);
                                i.putExtra("itinerary_object",itineraryObject);
                                i.putExtra("client_location_object",clientLocation);

                            }

                            startActivity(i);
                            getActivity().finish();
                        }


                        // True stops the WebView from loading the redirect after the screen
                        // switch.
                        return true;
                    }

                    return false;
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

}
