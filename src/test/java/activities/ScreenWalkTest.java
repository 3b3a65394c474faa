package activities;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.eltetro.runningbusticketb2c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import engine.EngineRule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens on a phone of 360 by 740 dp: from the start, the landing screen, the search form its bus
 * tile opens by a touch and the sign-in screen of its menu each show every control with room, on
 * the screen and taking a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void theFirstScreensShowEachControlOnScreenWhereATouchReachesIt() throws Exception {
        LandingActivity landing = BusSearchTest.openLanding();
        checkControls(landing);

        View busTile = landing.findViewById(R.id.landing_pager_linear_layout1);
        touch(landing, busTile, MotionEvent.ACTION_DOWN);
        touch(landing, busTile, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        SearchFormActivity form = BusSearchTest.follow(landing, SearchFormActivity.class);
        checkControls(form);

        shadowOf(landing).clickMenuItem(R.id.action_sign_in);
        checkControls(BusSearchTest.follow(landing, SignInActivity.class));
    }

    /** Each shown control of the screen: brought into view, it has room, lies on screen and a touch at its centre presses it. */
    private static void checkControls(Activity screen) {
        View root = screen.getWindow().getDecorView();
        List<View> controls = new ArrayList<>();
        controls(root, controls);
        assertTrue(screen.getLocalClassName() + " has controls", controls.size() > 0);
        for (View control : controls) {
            String name = screen.getLocalClassName() + " " + name(control);
            control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(name + " has room", control.getWidth() > 0 && control.getHeight() > 0);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            assertTrue(name + " on screen at " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0
                    && at[0] + control.getWidth() <= root.getWidth() && at[1] + control.getHeight() <= root.getHeight());
            touch(screen, control, MotionEvent.ACTION_DOWN);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
            boolean pressed = pressed(control);
            touch(screen, control, MotionEvent.ACTION_CANCEL);
            assertTrue(name + " takes a touch", pressed);
        }
    }

    private static void controls(View view, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.isClickable() && !(view instanceof AdapterView) || view instanceof EditText) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                controls(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static boolean pressed(View view) {
        if (view.isPressed() || view.isFocused()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pressed(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void touch(Activity screen, View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        screen.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}
