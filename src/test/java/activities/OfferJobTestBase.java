package activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import engine.EngineRule;

import static activities.BusSearchTest.await;
import static activities.BusSearchTest.bookedCart;
import static activities.BusSearchTest.children;
import static activities.BusSearchTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The set-up shared by the hotel, activity and transfer job tests (the engine stand-in and
 * utils.SharedPreferences started afresh) and their steps from a landing tile to the screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public abstract class OfferJobTestBase {

    @Rule
    public EngineRule rule = new EngineRule();

    private Object earlierPreferences;

    /**
     * utils.SharedPreferences keeps the first context it is given, here an earlier test's; each
     * test starts it afresh and hands the earlier one back for the tests after it.
     */
    @Before
    public void startPreferencesAfresh() {
        earlierPreferences = ReflectionHelpers.getStaticField(utils.SharedPreferences.class, "preferences");
        ReflectionHelpers.setStaticField(utils.SharedPreferences.class, "preferences", null);
    }

    @After
    public void handBackPreferences() {
        ReflectionHelpers.setStaticField(utils.SharedPreferences.class, "preferences", earlierPreferences);
    }

    /** Runs the date picker the form started, choosing its today or tomorrow slot. */
    static void pickDate(Activity form, int slot) {
        Intent started = nextStarted(form);
        assertEquals(PickerActivity.class.getName(), started.getComponent().getClassName());
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, started).setup().get();
        picker.findViewById(slot).performClick();
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The text view of the given id with the given text among the group's descendants, else null. */
    static View find(ViewGroup group, int textId, String text) {
        for (View child : children(group)) {
            if (child.getId() == textId && ((TextView) child).getText().toString().equals(text)) {
                return child;
            }
            View found = child instanceof ViewGroup ? find((ViewGroup) child, textId, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The view of the cell class around the text view of the given id and text, once the
     * activity's container of the given id shows it.
     */
    static View cell(Activity activity, int containerId, int titleId, String text, Class<? extends View> cellClass) throws Exception {
        View[] title = new View[1];
        await(() -> {
            ViewGroup container = activity.findViewById(containerId);
            title[0] = container == null ? null : find(container, titleId, text);
            return title[0] != null;
        });
        View cell = title[0];
        while (!cellClass.isInstance(cell)) {
            cell = (View) cell.getParent();
        }
        return cell;
    }

    /** The first item of the engine's cart that the booking screen the activity opens next names. */
    JsonNode bookedItem(Activity from) throws Exception {
        return bookedCart(from, rule.engine).path("items").path(0);
    }

    /** The texts of the group's text views, top down. */
    static List<String> titles(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (View child : children(group)) {
            if (child instanceof TextView) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    /** The non-empty texts of the rows' text views of the given id. */
    static List<String> titles(ViewGroup list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (View row : children(list)) {
            TextView title = row.findViewById(titleId);
            if (title != null && title.getText().length() > 0) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
