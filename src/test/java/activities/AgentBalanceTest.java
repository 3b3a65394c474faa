package activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import engine.EngineRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 23: the agent's ledger opened from the landing menu, with the stored balance, its next page,
 * and a transaction-type filter that reloads the ledger from page 0.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentBalanceTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void ledgerPagesAndFilterReloadsFromFirstPage() throws Exception {
        LandingActivity landing = AgentSession.signIn();
        shadowOf(landing).clickMenuItem(R.id.action_my_balance);
        AccountSectionActivity section = Robolectric.buildActivity(AccountSectionActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        RecyclerView ledger = section.findViewById(R.id.fragment_mybalance_recycleview);
        EngineRule.waitFor(() -> ledger.getAdapter() != null);
        assertTrue(((TextView) section.findViewById(R.id.fragment_my_balance_amount)).getText().toString().contains("250,000"));
        assertEquals(10, ledger.getAdapter().getItemCount());
        ledger.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        ledger.layout(0, 0, 480, 800);
        assertEquals("Recharge - For Booking", rowText(ledger, 0, R.id.viw_ledger_single_cell_transaction_type));
        assertEquals("28000", rowText(ledger, 0, R.id.view_ledger_single_cell_transaction_amount));
        assertEquals("-24700", rowText(ledger, 1, R.id.view_ledger_single_cell_transaction_amount));

        ledger.scrollBy(0, 4000);
        EngineRule.waitFor(() -> ledger.getAdapter().getItemCount() == 12);

        section.findViewById(R.id.fragment_mybalance_filter_fab).performClick();
        ShadowActivity.IntentForResult forFilter = shadowOf(section).getNextStartedActivityForResult();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, forFilter.intent).setup().get();
        Spinner types = filter.findViewById(R.id.view_input_spinner_info_group_spinner);
        types.setSelection(6);
        types.getOnItemSelectedListener().onItemSelected(types, null, 6, 6);
        filter.findViewById(R.id.fragment_mybooking_filter_fab_done).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(section).receiveResult(forFilter.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        EngineRule.waitFor(() -> ledger.getAdapter() != null && ledger.getAdapter().getItemCount() == 2);
        ledger.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        ledger.layout(0, 0, 480, 800);
        assertEquals("Refund", rowText(ledger, 0, R.id.viw_ledger_single_cell_transaction_type));
        assertEquals("BRN-40467", rowText(ledger, 0, R.id.viw_ledger_single_cell_transaction_booking_reference_number));
        assertEquals("Refund", rowText(ledger, 1, R.id.viw_ledger_single_cell_transaction_type));
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
