package activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import engine.EngineRule;

import static activities.BusSearchTest.await;
import static activities.BusSearchTest.nextStarted;
import static activities.BusSearchTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1, landing's recent searches: a search of the signed-in user is listed by the engine on the
 * landing screen, and tapping it runs that search again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RecentSearchTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void aSearchMadeIsListedOnLandingAndTappingItRunsItAgain() throws Exception {
        Intent landingIntent = SignInTest.signIn("aung.min@example.com", "travel123").getIntent();
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class, landingIntent).setup();
        LandingActivity landing = controller.get();
        GridView tiles = landing.findViewById(R.id.fragment_landing_page_business_grid_view);
        EngineRule.waitFor(() -> tiles.getChildCount() > 0);
        View busTile = null;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i).findViewById(R.id.landing_pager_linear_layout1);
            if (((TextView) tile.findViewById(R.id.view_business_plan_text)).getText().toString().equals(landing.getString(R.string.business_bus_lbl))) {
                busTile = tile;
            }
        }
        busTile.performClick();
        SearchFormActivity form = Robolectric.buildActivity(SearchFormActivity.class, nextStarted(landing)).setup().get();
        BusSearchTest.pickPlaces(form, "Yangon", "Mandalay");
        BusSearchTest.pickTomorrow(form);
        form.findViewById(R.id.fragment_oneway_roundtrip_search).findViewById(R.id.view_custom_button_button).performClick();
        SearchResultActivity first = Robolectric.buildActivity(SearchResultActivity.class, nextStarted(form)).setup().get();
        RecyclerView firstList = first.findViewById(R.id.fragment_bus_filter_recycleview);
        await(() -> rows(firstList).size() == 3);

        controller.pause().stop().restart().start().resume();
        LinearLayout recent = landing.findViewById(R.id.fragment_landing_page_recent_search_main_layout);
        await(() -> recent.getChildAt(0).getVisibility() == View.VISIBLE
                && recent.getChildAt(0).findViewById(R.id.recent_search_text) != null
                && ((TextView) recent.getChildAt(0).findViewById(R.id.recent_search_text)).getText().length() > 0);
        assertEquals("Yangon - Mandalay", ((TextView) recent.getChildAt(0).findViewById(R.id.recent_search_text)).getText().toString());
        assertEquals(View.GONE, recent.getChildAt(1).getVisibility());

        recent.getChildAt(0).performClick();
        Intent again = nextStarted(landing);
        assertNotNull(again);
        assertEquals(SearchResultActivity.class.getName(), again.getComponent().getClassName());
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, again).setup().get();
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        await(() -> rows(list).size() == 3);
        assertEquals(Arrays.asList("Elite Express", "Mandalar Minn", "JJ Express"), rows(list));
    }
}
