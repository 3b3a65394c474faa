/*
 * Wraps an alert dialog holding a month picker and a year picker. The constructor inflates the
 * dialog view and loads the month name arrays; setMinYear and setMaxYear must be called before
 * build, which fills and bounds the pickers, attaches the buttons and creates the dialog. show
 * throws unless build has run, and the getters and listener setters read pickers that build looks
 * up, so they also need build first.
 */
package views;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.eltetro.runningbusticketb2c.R;

import java.util.Calendar;

public class MonthYearPicker {
    /**
     * Full month names; being static, they are replaced by each new instance's constructor, and
     * getSelectedMonthName indexes them by the month picker value.
     */
    private static String[] MONTHS;
    /**
     * Short month names shown in the month picker; the array needs at least as many entries as
     * MONTHS, since the picker range comes from MONTHS.
     */
    private static String[] PICKER_DISPLAY_MONTHS_NAMES;

    private Activity activity;
    private NumberPicker monthNumberPicker;
    private NumberPicker yearNumberPicker;
    private AlertDialog.Builder builder;

    private View view;
    private int currentMonth;
    private int currentYear;
    private AlertDialog pickerDialog;

    /**
     * Set by build and checked by show.
     */
    private boolean build = false;

    /**
     * Bounds used only to validate the year passed to build; the picker range comes from
     * selectedMinYear and selectedMaxYear.
     */
    public static int MAX_YEAR = 2099;
    public static int MIN_YEAR = 1900;

    public MonthYearPicker(Activity activity) {
        this.activity = activity;
        view = activity.getLayoutInflater().inflate(R.layout.view_month_year_picker, null);
        PICKER_DISPLAY_MONTHS_NAMES = activity.getResources().getStringArray(R.array.month_short);
        MONTHS=activity.getResources().getStringArray(R.array.month);
    }

    /**
     * Lower bound of the year picker; it stays 0 unless setMinYear is called before build.
     */
    private int selectedMinYear;

    /**
     * Builds with month and year -1, which select the current month and year.
     */
    public void build(DialogInterface.OnClickListener okButton, DialogInterface.OnClickListener cancelButton) {
        build(-1, -1, okButton, cancelButton);
    }

    public void setMinYear(int yearFrom)
    {
        selectedMinYear=yearFrom;
    }

    private int selectedMaxYear;

    public void setMaxYear(int yearTo)
    {
        selectedMaxYear=yearTo;
    }

    public void build(int selectedMonthIndex, int selectedYear, DialogInterface.OnClickListener okButton, DialogInterface.OnClickListener cancelButton) {
        Calendar calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);


        // Out-of-range month indexes fall back to the current month, so 12 becomes the current
        // month; -1 passes here and is mapped below.
        if (selectedMonthIndex > 11 || selectedMonthIndex < -1)
            selectedMonthIndex = currentMonth;

        // A year outside 1900 to 2099, including -1, becomes the current year.
        if (selectedYear < MIN_YEAR || selectedYear > MAX_YEAR)
            selectedYear = currentYear;

        if (selectedMonthIndex == -1)
            selectedMonthIndex = currentMonth;

        if (selectedYear == -1)
            selectedYear = currentYear;

        builder = new AlertDialog.Builder(activity );
        builder.setView(view);

        monthNumberPicker = (NumberPicker) view.findViewById(R.id.monthNumberPicker);
        monthNumberPicker.setDisplayedValues(PICKER_DISPLAY_MONTHS_NAMES);
        monthNumberPicker.setMinValue(0);
        monthNumberPicker.setMaxValue(MONTHS.length - 1);

        yearNumberPicker = (NumberPicker) view.findViewById(R.id.yearNumberPicker);
        yearNumberPicker.setMinValue(selectedMinYear);
        yearNumberPicker.setMaxValue(selectedMaxYear);

        monthNumberPicker.setValue(selectedMonthIndex);
        yearNumberPicker.setValue(selectedYear);

        // Keeps the pickers' inner text fields from taking focus.
        monthNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        builder.setTitle(activity.getString(R.string.alert_dialog_title));
        builder.setPositiveButton(activity.getString(R.string.positive_button_text), okButton);
        builder.setNegativeButton(activity.getString(R.string.negative_button_text), cancelButton);

        // Marks the picker as built before the dialog is created, so show can open it.
        build = true;
        pickerDialog = builder.create();
    }

    public void show() {
        if (build) {
            pickerDialog.show();
        } else
            throw new IllegalStateException("Build picker before use");
    }

    public int getSelectedMonth() {
        return monthNumberPicker.getValue();
    }

    public String getSelectedMonthName() {
        return MONTHS[monthNumberPicker.getValue()];
    }

    public String getSelectedMonthShortName() {
        return PICKER_DISPLAY_MONTHS_NAMES[monthNumberPicker.getValue()];
    }

    public int getSelectedYear() {
        return yearNumberPicker.getValue();
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public void setMonthValueChangedListener(NumberPicker.OnValueChangeListener valueChangeListener) {
        monthNumberPicker.setOnValueChangedListener(valueChangeListener);
    }

    public void setYearValueChangedListener(NumberPicker.OnValueChangeListener valueChangeListener) {
        yearNumberPicker.setOnValueChangedListener(valueChangeListener);
    }

    public void setMonthWrapSelectorWheel(boolean wrapSelectorWheel) {
        monthNumberPicker.setWrapSelectorWheel(wrapSelectorWheel);
    }

    public void setYearWrapSelectorWheel(boolean wrapSelectorWheel) {
        yearNumberPicker.setWrapSelectorWheel(wrapSelectorWheel);
    }
}
