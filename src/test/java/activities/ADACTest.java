package activities;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eltetro.runningbusticketb2c.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import engine.BusCarts;
import engine.EngineRule;

import views.CustomCheckBox;
import views.ViewADACSection;

import static activities.BusBookingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 30: the additional discount offered in the agent's checkout: its screen with the Apply
 * button and seat-wise preview in view, the amount filter, the required comment, the discount
 * applied to the cart and shown applied (and in the payment page's amount), changed with its
 * values, or removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ADACTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void discountIsFilteredPreviewedAndAppliedFromTheAgentsCheckout() throws Exception {
        String cartId = BusCarts.create(rule.engine, "YGN", "MDY", 2);
        BookingInfoActivity checkout = CheckoutTest.checkout(AgentSession.signIn(), cartId);
        ADACActivity adac = open(checkout, checkout.findViewById(R.id.payment_stepper_2_adac_button).findViewById(R.id.view_custom_button_button));
        ViewGroup table = adac.findViewById(R.id.fragment_additional_discount_multi_column_table);
        BusSearchTest.await(() -> text(table).contains("A3|0.00"));
        View apply = adac.findViewById(R.id.fragment_additional_discount_continue_button).findViewById(R.id.view_custom_button_button);
        assertTrue(apply.getGlobalVisibleRect(new Rect()) && table.getGlobalVisibleRect(new Rect()));

        EditText amount = adac.findViewById(R.id.view_adac_section_input_edit_value);
        for (String key : new String[]{"1", "5", "0", "0", ".5", "5"}) {
            amount.getText().append(key);
            String typed = amount.getText().toString();
            EngineRule.waitFor(() -> text(table).contains("A3|" + String.format(Locale.US, "%.2f", Double.parseDouble(typed)) + "|"));
        }
        amount.getText().append("5");
        amount.getText().append(".");
        assertEquals("1500.55", amount.getText().toString());
        assertTrue(text(table), text(table).contains("A3|1500.55|") && text(table).contains("B1|1500.55|"));

        ((CustomCheckBox) adac.findViewById(R.id.fragment_additional_discount_agree_checkbox)).getCheckBoxView().setChecked(true);
        apply.performClick();
        assertEquals(adac.getString(R.string.error_enter_comment), ShadowToast.getTextOfLatestToast());
        ObjectNode cart = rule.engine.carts.carts.get(cartId);
        assertTrue(cart.path("discount").isMissingNode());

        ((ViewADACSection) adac.findViewById(R.id.fragment_additional_discount_adac_section)).setComment("Regular agent customer");
        apply(checkout, adac);
        assertEquals("1500.55", cart.path("discount").path("amount").asText());
        assertEquals("1500.55|Change|Discount|Fixed value|Remove|", text(checkout.findViewById(R.id.payment_stepper_2_adac_applied)));
        CheckoutTest.book(checkout);
        assertTrue(CheckoutTest.page("http://localhost:" + EngineRule.PORT + "/pay/" + cartId)[2].contains(rule.engine.searches.display(51000 - 2 * 1500.55)));
    }

    @Test
    public void appliedDiscountReopensWithItsValuesAndIsRemovedFromTheCart() throws Exception {
        String cartId = BusCarts.create(rule.engine, "YGN", "MDY", 2);
        BookingInfoActivity checkout = CheckoutTest.checkout(AgentSession.signIn(), cartId);
        View offer = checkout.findViewById(R.id.payment_stepper_2_adac_button);
        ADACActivity adac = open(checkout, offer.findViewById(R.id.view_custom_button_button));
        ViewADACSection section = adac.findViewById(R.id.fragment_additional_discount_adac_section);
        section.setAmount("2000");
        section.setComment("Group booking");
        ((CustomCheckBox) adac.findViewById(R.id.fragment_additional_discount_agree_checkbox)).getCheckBoxView().setChecked(true);
        apply(checkout, adac);

        View applied = checkout.findViewById(R.id.payment_stepper_2_adac_applied);
        ViewADACSection reopened = open(checkout, applied.findViewById(R.id.view_adac_section_applied_edit)).findViewById(R.id.fragment_additional_discount_adac_section);
        assertEquals("2000|Group booking", reopened.getValue() + "|" + reopened.getComments());

        applied.findViewById(R.id.view_adac_section_applied_remove).performClick();
        EngineRule.waitFor(() -> offer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, applied.getVisibility());
        assertTrue(rule.engine.carts.carts.get(cartId).path("discount").isMissingNode());
    }

    /** The discount screen that the click on a view of the checkout opens. */
    private static ADACActivity open(BookingInfoActivity checkout, View trigger) {
        trigger.performClick();
        return Robolectric.buildActivity(ADACActivity.class, BusSearchTest.nextStarted(checkout)).setup().visible().get();
    }

    /** Applies the discount screen's values and hands its result back to the checkout. */
    private static void apply(BookingInfoActivity checkout, ADACActivity adac) throws Exception {
        adac.findViewById(R.id.fragment_additional_discount_continue_button).findViewById(R.id.view_custom_button_button).performClick();
        EngineRule.waitFor(adac::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(adac).getResultCode());
        shadowOf(checkout).receiveResult(adac.getIntent(), Activity.RESULT_OK, shadowOf(adac).getResultIntent());
    }
}
