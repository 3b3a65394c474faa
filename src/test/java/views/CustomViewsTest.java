package views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.eltetro.runningbusticketb2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import dialog.UpdatePasswordDialog;
import framework.FrameworkApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The project's own widgets: time format, the round canvas, icon text size, rating, tab switcher and password dialog. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void dateTimeFollowsTheTwentyFourHourSetting() {
        ApplicationEnvironment environment = new ApplicationEnvironment();
        environment.setDateFormat("dd/MM/yyyy");
        environment.setIs24HourTimeFormat(true);
        ((FrameworkApplication) activity.getApplication()).setApplicationEnvironment(environment);
        Calendar evening = Calendar.getInstance();
        evening.set(2026, Calendar.DECEMBER, 18, 18, 30);
        CustomDateTime dateTime = new CustomDateTime(activity);
        dateTime.setDateTime(evening.getTime());
        assertEquals("18/12/2026 18:30", ((TextView) dateTime.findViewById(R.id.custom_datetime_textview)).getText().toString());
    }

    @Test
    public void roundCanvasSettlesOnceSquareAndIconSizeIsATextSize() {
        CustomTextView circle = new CustomTextView(activity);
        circle.setCanvasMode(true);
        circle.measure(View.MeasureSpec.makeMeasureSpec(56, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(56, View.MeasureSpec.EXACTLY));
        circle.layout(0, 0, 56, 56);
        circle.draw(new Canvas(Bitmap.createBitmap(56, 56, Bitmap.Config.ARGB_8888)));
        assertFalse(circle.isLayoutRequested());

        circle.setMaterialIconTextSize(24);
        assertEquals(24 * activity.getResources().getDisplayMetrics().scaledDensity, circle.getTextSize(), 0.01);
    }

    @Test
    public void ratingIsReportedWithoutTakingTheViewsId() {
        RatingView rating = new RatingView(activity);
        rating.setId(R.id.custom_datetime_textview);
        List<Integer> selected = new ArrayList<>();
        rating.setOnRateSelectionListener(selected::add);
        rating.setCurrentRate(3);
        rating.performClick();
        assertEquals(R.id.custom_datetime_textview, rating.getId());
        assertEquals(3, (int) selected.get(0));
    }

    @Test
    public void tabSwitcherKeepsTheCurrentTabsLookWhenFlavorColoursAreTurnedOn() {
        ViewTabSwitcher tabs = new ViewTabSwitcher(activity);
        tabs.setOnSwitcherTabSelected(tab -> { });
        tabs.switchTo(0);
        tabs.isChangeDefaultColor(true);
        assertEquals(activity.getResources().getColor(R.color.colorWhite), ((TextView) tabs.findViewById(R.id.view_tab_switcher_tab_1)).getCurrentTextColor());
    }

    @Test
    public void passwordDialogFromALayoutTakesOkWithoutACallback() {
        UpdatePasswordDialog dialog = new UpdatePasswordDialog(activity, Robolectric.buildAttributeSet().build());
        ((CustomEditTextView) dialog.findViewById(R.id.dialog_update_password_new_password)).setText("secret1");
        ((CustomEditTextView) dialog.findViewById(R.id.dialog_update_password_confirm_password)).setText("secret1");
        dialog.findViewById(R.id.dialog_update_password_ok).performClick();
    }
}
