/*
 * Drives a three-step booking stepper: traveller details, then contact details, then booking info.
 * createStep builds each step's fragment from a layout resource, and only the first step also gets
 * the login flag, cart size, co-travellers and key-value map, plus the stepper layout and title
 * card. getViewModel supplies each step's title, and getCount fixes the number of steps at three,
 * matching the cases createStep handles.
 */
package adapters;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;

import com.eltetro.runningbusticketb2c.R;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.UserDetails;

import fragments.BookingOptions_stepper_1_TravellerDetailsInputFragment;
import fragments.BookingOptions_stepper_2_ContactDetailsInputFragment;
import fragments.BookingOptions_stepper_3_BookingInfoFragment;

import java.util.List;
import java.util.Map;

public class BookingOptionsStepperAdapter extends AbstractFragmentStepAdapter {

    private Context mContext;
    private boolean isLogin;
    private int cartSize;
    private String businessType;
    private List<UserDetails> lisOfCoTraveller;
    private StepperLayout mStepperLayout;
    private CardView layoutStepperTitle;
    private Map<String, KeyValue<String, List<String>>> keyValueList;

    public BookingOptionsStepperAdapter(Context context, FragmentManager fm, boolean isLogin, int cartSize,
                                        String businessType, List<UserDetails> lisOfCoTraveller, StepperLayout mStepperLayout,
                                        CardView layoutStepperTitle, Map<String, KeyValue<String, List<String>>> keyValueList) {
        super(fm, context);
        this.mContext = context;
        this.isLogin = isLogin;
        this.cartSize = cartSize;
        this.businessType = businessType;
        this.lisOfCoTraveller = lisOfCoTraveller;
        this.keyValueList = keyValueList;
        this.mStepperLayout = mStepperLayout;
        this.layoutStepperTitle = layoutStepperTitle;
    }

    @Override
    public Step createStep(int position) {
        Step step;
        switch (position) {
            case 0:
                // Step 0 is the only fragment given caller state; each value is passed on as the
                // constructor received it.
                final BookingOptions_stepper_1_TravellerDetailsInputFragment guestDetailFragment = BookingOptions_stepper_1_TravellerDetailsInputFragment.newInstance(R.layout.payment_stepper_2_passenger_detail,
                        isLogin, cartSize, lisOfCoTraveller, keyValueList);
                // Called right after newInstance so the first step holds the stepper and title
                // card references; the other two steps never receive them.
                guestDetailFragment.setStepperLayout(mStepperLayout, layoutStepperTitle);
                step = guestDetailFragment;
                break;
            case 1:
                // Steps 1 and 2 are created from a layout resource alone.
                step = BookingOptions_stepper_2_ContactDetailsInputFragment.newInstance(R.layout.payment_stepper_3_contact_detail);
                break;
            case 2:
                step = BookingOptions_stepper_3_BookingInfoFragment.newInstance(R.layout.payment_stepper_1_bus_info_view);
                break;
            default:
                // Any position outside 0 to 2 throws instead of returning null; with getCount
                // fixed at 3 this is reached only if the two get out of step.
                throw new IllegalArgumentException("Unsupported position: " + position);
        }
        return step;
    }

    @NonNull
    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int position) {
        StepViewModel viewModel;
        switch (position) {
            case 0:
                // The first title depends on the business type, compared without case against the
                // hotel business string: a match gives the guest-detail title, any other type
                // gives the passenger-detail title. The context used here is the one held by the
                // base adapter.
                int guestPassengerTitle = businessType.equalsIgnoreCase(context.getString(R.string.business_hotel)) ? R.string.stepper_guest_detail : R.string.stepper_passenger_detail;
                viewModel = new StepViewModel.Builder(context).setTitle(guestPassengerTitle).create();
                break;
            case 1:
                viewModel = new StepViewModel.Builder(context).setTitle(R.string.stepper_contact_detail).create();
                break;
            case 2:
                viewModel = new StepViewModel.Builder(context).setTitle(R.string.stepper_travel).create();
                break;
            default:
                // Unlike createStep, an unknown position falls back to the travel title rather
                // than throwing.
                viewModel = new StepViewModel.Builder(context).setTitle(R.string.stepper_travel).create();
                break;
        }
        return viewModel;
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in createStep and getViewModel.
        return 3;
    }


}
