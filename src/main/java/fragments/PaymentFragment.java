package fragments;

import framework.FrameworkFragment;

/**
 * The app's payment screen; DEFAULT_SELECTED_PROMOTION_INDEX is the stored key of the promotion
 * chosen on it, cleared when a booking's details are opened.
 */
public class PaymentFragment extends FrameworkFragment {

    public static final String DEFAULT_SELECTED_PROMOTION_INDEX = "default_selected_promotion_index";
}
