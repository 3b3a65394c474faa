package activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eltetro.runningbusticketb2c.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import engine.EngineRule;

import views.CustomCheckBox;
import views.ViewADACSection;

import static activities.BusBookingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 30: the additional discount on a cart's seats, opened with the bundle ADACFragment reads
 * (cart token and discount input id): the amount filter, the seat-wise preview, the required
 * comment, and the discount applied to the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ADACTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void discountIsFilteredPreviewedAndApplied() throws Exception {
        LandingActivity landing = AgentSession.signIn();
        ObjectNode cart = rule.engine.agents.createCart(15000, "A1", "A2");
        Bundle data = new Bundle();
        data.putString("CART_TOKEN", cart.path("cartID").asText());
        data.putString("id", cart.path("inputs").path("availableInputs").get(0).path("item").get(0).path("id").asText());
        ADACActivity adac = Robolectric.buildActivity(ADACActivity.class, new Intent(landing, ADACActivity.class).putExtra("adac_data", data)).setup().get();
        ViewGroup table = adac.findViewById(R.id.fragment_additional_discount_multi_column_table);
        EngineRule.waitFor(() -> text(table).contains("A1|0.00"));

        EditText amount = adac.findViewById(R.id.view_adac_section_input_edit_value);
        for (String key : new String[]{"1", "5", "0", "0", ".5", "5"}) {
            amount.getText().append(key);
            String typed = amount.getText().toString();
            EngineRule.waitFor(() -> text(table).contains("A1|" + String.format(Locale.US, "%.2f", Double.parseDouble(typed)) + "|"));
        }
        amount.getText().append("5");
        amount.getText().append(".");
        assertEquals("1500.55", amount.getText().toString());
        assertTrue(text(table), text(table).contains("A1|1500.55|") && text(table).contains("A2|1500.55|"));

        View apply = adac.findViewById(R.id.fragment_additional_discount_continue_button).findViewById(R.id.view_custom_button_button);
        ((CustomCheckBox) adac.findViewById(R.id.fragment_additional_discount_agree_checkbox)).getCheckBoxView().setChecked(true);
        apply.performClick();
        assertEquals(adac.getString(R.string.error_enter_comment), ShadowToast.getTextOfLatestToast());
        assertTrue(cart.path("discount").isMissingNode());

        ((ViewADACSection) adac.findViewById(R.id.fragment_additional_discount_adac_section)).setComment("Regular agent customer");
        apply.performClick();
        EngineRule.waitFor(adac::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(adac).getResultCode());
        assertEquals("1500.55", shadowOf(adac).getResultIntent().getStringExtra("amount"));
        assertEquals("1500.55", cart.path("discount").path("amount").asText());
    }
}
