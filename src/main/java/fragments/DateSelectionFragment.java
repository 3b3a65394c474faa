/*
 * Shows a calendar plus two shortcut days and hands the single day the user picks back to the host
 * activity as a FilterResponse of {day, 1-based month, year}, then finishes that activity.
 * newInstance packs the options into arguments; onCreateView first stores the application
 * environment in a static field, then readBundle unpacks the arguments, and the calendar's
 * minimum, maximum and pre-selected day are derived from them. A calendar tap returns at once
 * through onDateSelected, while a shortcut tap in onClick must first pass checkDateValidation,
 * which compares against the bundle date through the static CheckDates. The month-year picker and
 * onActivityCreated move the visible page through updateCalender. Shortcut dates exist only as
 * formatted text in their views and are parsed back wherever they are needed.
 */
package fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.util.Defaults;

import exception.HandleUnCoughtException;

import framework.FrameworkFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import models.FilterResponse;
import models.ReportException;

import org.joda.time.DateTime;

import utils.Tools;

import views.CustomTextView;
import views.MonthYearPicker;

/**
 * One instance is the click listener for the two shortcut layouts and the year label and also the
 * calendar's date-selected listener, so each callback branches on which view or event arrived.
 */
public class DateSelectionFragment extends FrameworkFragment implements View.OnClickListener, OnDateSelectedListener, AdapterView.OnItemClickListener {

    /**
     * These are the dateType values that checkDateValidation and the bundle-date block in
     * onCreateView compare against with equals; the limit block in onCreateView instead compares
     * against a string resource, ignoring case.
     */
    public static final String DEPART_DATE = "depart";
    public static final String RETURN_DATE = "return";
    /**
     * Static, so every instance shares it; it is written in each onCreateView and read by the
     * static CheckDates, which therefore relies on some instance having created its view first.
     */
    private static ApplicationEnvironment environment;
    private MaterialCalendarView calendarView;
    private String[] monthArray;
    private ArrayAdapter<String> adapter;
    private String dateType;
    private TextView yearSelectionTextView, todayTextView, tomorrowTextView, yearBackTextView, yearOverlayTextView;
    private CustomTextView todayTextValue, tomorrowTextValue;
    private LinearLayout todayDateLayout, tomorrowDateLayout;
    private String[] yearArray;
    private ListView yearListView, monthListView;
    private RelativeLayout yearMonthLayout;
    private String business;
    private Date displayDate;

    /**
     * Both hold {day, 1-based month, year}: the code subtracts 1 from index 1 before building a
     * CalendarDay or Calendar. In bundleNextDateArray only index 0 is read, and a value of 1 moves
     * the calendar one page forward.
     */
    private int[] bundleDateArray = new int[3], bundleNextDateArray = new int[3];

    // Cut Off Day For Today Start Date....
    private int cutOffDays, maxDateArray[] = new int[3];
    //create the variables to manage date
    private boolean todayAsMinimumDate = true, todayAsMaximumDate = false, showTodayTomorrowDate = true;

    /**
     * Packs the options under fixed keys that readBundle reads back; dateLimit is read as {day,
     * 0-based month, year} and the other two arrays as {day, 1-based month, year}. An empty or
     * null displayStartDate is left out, so readBundle skips parsing it; when present it must
     * match the environment date format.
     */
    public static DateSelectionFragment newInstance(boolean setMinDate, boolean setMaxDate, int[] dateValue, String type, boolean todayAndTomorrow, int cutOffday, String displayStartDate, int[] dateLimit, int[] nextDateValue) {
        DateSelectionFragment dateSelectionFragment = new DateSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("set_min_date", setMinDate);
        bundle.putBoolean("set_max_date", setMaxDate);
        bundle.putIntArray("datevalue", dateValue);
        bundle.putIntArray("nextdatevalue", nextDateValue);
        bundle.putString("type", type);
        bundle.putBoolean("today_tomorrow_date", todayAndTomorrow);
        bundle.putInt("cut_off_days", cutOffday);
        bundle.putIntArray("max_date_value", dateLimit);
        if (!TextUtils.isEmpty(displayStartDate)) {
            bundle.putString("display_date", displayStartDate);
        }
        dateSelectionFragment.setArguments(bundle);
        return dateSelectionFragment;
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView matCalendarView, @NonNull CalendarDay calendarDay, boolean b) {
        bundleDateArray = new int[]{0, 0, 0};
        bundleNextDateArray = new int[]{0, 0, 0};
        maxDateArray = new int[]{0, 0, 0};

        // CalendarDay months are 0-based here, hence the +1: a tap on day 5 of CalendarDay month 0
        // yields {5, 1, year}, the same shape onClick builds from a Joda DateTime.
        int[] daysSelected = {calendarDay.getDay(), calendarDay.getMonth() + 1, calendarDay.getYear()};

        FilterResponse mFilterResponse = new FilterResponse();
        mFilterResponse.setSelectedDate(daysSelected);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("filter_response", mFilterResponse);
        // Setting the result before finish() is what delivers the FilterResponse to the caller
        // under the key filter_response.
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs from onCreateView after environment is set, because display_date is parsed with its
     * date format. A null bundle leaves the field defaults: minimum date on, maximum off,
     * shortcuts shown.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            todayAsMinimumDate = bundle.getBoolean("set_min_date");
            todayAsMaximumDate = bundle.getBoolean("set_max_date");
            bundleDateArray = bundle.getIntArray("datevalue");
            bundleNextDateArray = bundle.getIntArray("nextdatevalue");
            dateType = bundle.getString("type");
            showTodayTomorrowDate = bundle.getBoolean("today_tomorrow_date");
            cutOffDays = bundle.getInt("cut_off_days");
            // displayDate stays null unless the key is present, and onActivityCreated then skips
            // paging to it.
            if (bundle.containsKey("display_date"))
                displayDate = Defaults.getDateFromYYYYMMDDString(bundle.getString("display_date"), environment.getDateFormat());
            // Read as {day, 0-based month, year}; onCreateView uses its entries only when all
            // three are positive.
            maxDateArray = bundle.getIntArray("max_date_value");
            // getValue is inherited from FrameworkFragment; only the business name is kept, and
            // checkDateValidation uses it to choose the hotel wording of the return-date error.
            BusinessInfo business = getValue("selected_business", BusinessInfo.class);
            if (business != null) {
                this.business = business.getName();
            }

        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_selection, container, false);
        // Must come before readBundle and before the formatting below, because both use this
        // environment's date format.
        environment = getApplicationEnvironment();

        readBundle(getArguments());
        todayTextView = (TextView) view.findViewById(R.id.bus_booking_today_text);
        todayTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        todayTextValue = (CustomTextView) view.findViewById(R.id.bus_booking_today_value);
        tomorrowTextView = (TextView) view.findViewById(R.id.bus_booking_tomorrow_text);
        tomorrowTextValue = (CustomTextView) view.findViewById(R.id.bus_booking_tomorrow_value);

        yearSelectionTextView = (TextView) view.findViewById(R.id.bus_booking_year_selection_textview);
        yearSelectionTextView.setOnClickListener(this);
        todayDateLayout = (LinearLayout) view.findViewById(R.id.bus_booking_today_date_layout);
        todayDateLayout.setOnClickListener(this);
        tomorrowDateLayout = (LinearLayout) view.findViewById(R.id.bus_booking_tomorrow_date_layout);
        tomorrowDateLayout.setOnClickListener(this);
        // The today shortcut starts highlighted with full alpha and the primary text color, while
        // tomorrow is dimmed to half alpha; onClick swaps these.
        tomorrowDateLayout.setAlpha((float) 0.5);

        // The today shortcut is now plus cutOffDays and the tomorrow shortcut one day later, so
        // with cutOffDays 2 they show now + 2 and now + 3 days. c is kept and reused below as the
        // base for the calendar bounds.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, cutOffDays);
        todayTextValue.setText(Defaults.getFormattedDate(c.getTime(), environment.getDateFormat()));
        Calendar ct = Calendar.getInstance();
        ct.add(Calendar.DATE, cutOffDays + 1);
        tomorrowTextValue.setText(Defaults.getFormattedDate(ct.getTime(), environment.getDateFormat()));
        // Hidden shortcuts still get their text, and the captions are still computed from it.
        if (!showTodayTomorrowDate) {
            todayDateLayout.setVisibility(View.GONE);
            tomorrowDateLayout.setVisibility(View.GONE);
        }
        //create the date view
        calendarView = (MaterialCalendarView) view.findViewById(R.id.bus_booking_date_selection_calendar);
        // Multiple selection lets a day stay pre-selected while another is tapped; onDateSelected
        // finishes on the tap, so each tap returns a single day.
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        // c still holds now + cutOffDays here. When a positive limit array {day, 0-based month,
        // year} is given it replaces day, month and year. The cut-off is then removed before c
        // becomes the maximum date.
        if (todayAsMaximumDate) {
            if (maxDateArray[0] > 0 && maxDateArray[1] > 0 && maxDateArray[2] > 0) {
                c.set(Calendar.DAY_OF_MONTH, maxDateArray[0]);
                c.set(Calendar.MONTH, maxDateArray[1]);
                c.set(Calendar.YEAR, maxDateArray[2]);
            }
            c.add(Calendar.DATE, -cutOffDays);
            // Sunday is set as the first weekday in every branch that commits calendar state, so
            // the week layout does not depend on which bounds apply.
            calendarView.state().edit().setFirstDayOfWeek(Calendar.SUNDAY).setMaximumDate(CalendarDay.from(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))).commit();
            calendarView.setOnDateChangedListener(this);
        } else if (!TextUtils.isEmpty(dateType)) {
            // The comparison is against the depart label resource, ignoring case, rather than
            // DEPART_DATE; for any other type a positive limit moves c, and so the minimum date
            // set next, to that limit day.
            if (!dateType.equalsIgnoreCase(getContext().getString(R.string.lbl_date_type_depart))) {
                if (maxDateArray[0] > 0 && maxDateArray[1] > 0 && maxDateArray[2] > 0) {
                    c.set(Calendar.DAY_OF_MONTH, maxDateArray[0]);
                    c.set(Calendar.MONTH, maxDateArray[1]);
                    c.set(Calendar.YEAR, maxDateArray[2]);
                }
            }
        }


        // The minimum is whatever c holds here: now + cutOffDays by default, the limit day from
        // either branch above, or the day the maximum branch moved it back to. For example, with
        // cutOffDays 1 and neither limit applied, days before tomorrow are disabled.
        if (todayAsMinimumDate) {
            calendarView.state().edit().setFirstDayOfWeek(Calendar.SUNDAY).setMinimumDate(CalendarDay.from(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))).commit();
            calendarView.setOnDateChangedListener(this);
        } else {
            // Without a minimum only the first weekday is committed, so past days stay selectable.
            calendarView.state().edit().setFirstDayOfWeek(Calendar.SUNDAY).commit();
            calendarView.setOnDateChangedListener(this);
        }
        if (dateType != null) {
            // For depart, a positive bundle date caps the calendar: {20, 6, year} becomes a
            // maximum of CalendarDay month 5, day 20.
            if (dateType.equals(DEPART_DATE) && bundleDateArray[2] > 0 && bundleDateArray[1] > 0 && bundleDateArray[0] > 0) {
                calendarView.state().edit().setMaximumDate(CalendarDay.from(bundleDateArray[2], bundleDateArray[1] - 1, bundleDateArray[0])).commit();

            } else if (!dateType.equals(DEPART_DATE)) {

                // For any other type the bundle date becomes both the minimum and a pre-selected
                // day. This branch does not check for positive values first.
                calendarView.state().edit().setMinimumDate(CalendarDay.from(bundleDateArray[2], bundleDateArray[1] - 1, bundleDateArray[0])).commit();
                calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
                calendarView.setDateSelected(CalendarDay.from(bundleDateArray[2], bundleDateArray[1] - 1, bundleDateArray[0]), true);
                if (bundleNextDateArray[0] == 1) {
                    calendarView.goToNext();
                }
            }
        }
        // Called last because it parses the text just written into the two value views.
        setTodayTomorrowTitleString();


        return view;
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // java.util.Date's deprecated getters give day of month, years since 1900 and a 0-based
        // month, which is the form updateCalender takes before its 1900 correction.
        if (displayDate != null)
            updateCalender(displayDate.getDate(), displayDate.getYear(), displayDate.getMonth());
    }

    /**
     * Chooses the captions above the two shortcut dates from cutOffDays: 0 gives today and
     * tomorrow, 1 gives tomorrow and the weekday of the second day, larger values give both
     * weekday names. Weekday names come from DateFormat pattern EEEE in the default locale,
     * lowercased and passed to Tools.getTitleFromResource. Any exception, such as a value that
     * fails to parse, is printed and reported through the onCreateNewException event instead of
     * being thrown, leaving the captions as they were.
     */
    @SuppressWarnings("deprecation")
    private void setTodayTomorrowTitleString() {
        try {
            String today = todayTextValue.getText().toString().trim();
            Date todayDate = Defaults.getDateFromYYYYMMDDString(today, environment.getDateFormat());

            String nextDay = tomorrowTextValue.getText().toString().trim();
            Date tomorrowDate = Defaults.getDateFromYYYYMMDDString(nextDay, environment.getDateFormat());
            // Both strings are already parsed at this point even though the cutOffDays 0 case uses
            // neither date.
            if (cutOffDays == 0) {
                todayTextView.setText(getString(R.string.today));
                tomorrowTextView.setText(getString(R.string.tomorrow));
            } else if (cutOffDays == 1) {
                todayTextView.setText(getString(R.string.tomorrow));
                String nextDayTitle = String.valueOf(DateFormat.format("EEEE", tomorrowDate.getTime()));
                if (!TextUtils.isEmpty(nextDayTitle)) {
                    nextDayTitle = Tools.getTitleFromResource(getContext(), nextDayTitle.toLowerCase());
                }
                tomorrowTextView.setText(nextDayTitle);
            } else {
                String todayTitle = String.valueOf(DateFormat.format("EEEE", todayDate.getTime()));
                if (!TextUtils.isEmpty(todayTitle)) {
                    todayTitle = Tools.getTitleFromResource(getContext(), todayTitle.toLowerCase());
                }
                todayTextView.setText(todayTitle);

                String nextDayTitle = String.valueOf(DateFormat.format("EEEE", tomorrowDate.getTime()));
                if (!TextUtils.isEmpty(nextDayTitle)) {
                    nextDayTitle = Tools.getTitleFromResource(getContext(), nextDayTitle.toLowerCase());
                }
                tomorrowTextView.setText(nextDayTitle);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ReportException mReportException = new ReportException(ex);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(mReportException.getCause(), mReportException.getExceptionReport()));
        }

    }


    /**
     * Month is 1-based, as in the arrays elsewhere. Checks run from finest to coarsest: an earlier
     * day in the current month, then an earlier month in the current year, then an earlier year,
     * each showing its own alert and returning false. A later day in an earlier month of the
     * current year is caught by the second check, and any date in a later year passes all three.
     */
    public boolean validatePastDate(int dayOfMonth, int selectedMonth, int selectedYear) {
        int currentYear;
        int currentMonth;
        int currentDate;
        Calendar mCalendar = Calendar.getInstance();
        currentYear = mCalendar.get(Calendar.YEAR);
        currentMonth = mCalendar.get(Calendar.MONTH) + 1;
        currentDate = mCalendar.get(Calendar.DATE);
        if ((dayOfMonth < currentDate) && (selectedYear == currentYear) && (selectedMonth == currentMonth)) {
            showAlert(getString(com.seltatra.paymentgateway.R.string.alert), getString(R.string.error_current_future_date), getString(R.string.ok));
            return false;
        } else if ((selectedMonth < currentMonth) && (selectedYear == currentYear)) {
            showAlert(getString(com.seltatra.paymentgateway.R.string.alert), getString(R.string.error_current_future_month), getString(R.string.ok));
            return false;
        } else if ((selectedYear < currentYear)) {
            showAlert(getString(com.seltatra.paymentgateway.R.string.alert), getString(R.string.error_current_future_year), getString(R.string.ok));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false when the first date falls before the second, testing the day within the same
     * month and year, then the month within the same year, then the year. startDate only picks
     * which of two alert wordings is shown. Example: (10, 3, y) against (12, 3, y) fails on the
     * day check, while (10, 4, y) against (12, 3, y) passes.
     */
    public boolean validateDate1(int dayOfMonth1, int selectedMonth1, int selectedYear1, int dayOfMonth2, int selectedMonth2, int selectedYear2, Boolean startDate) {
        if ((dayOfMonth1 < dayOfMonth2) && (selectedYear1 == selectedYear2) && (selectedMonth1 == selectedMonth2)) {
            if (startDate) {
                showAlert(getString(com.seltatra.paymentgateway.R.string.alert), getString(R.string.error_start_date_less_than_end_date), getString(R.string.ok));
                return false;
            } else {
                showAlert(getString(com.seltatra.paymentgateway.R.string.alert), getString(R.string.error_end_date_grater_than_start_date), getString(R.string.ok));
                return false;
            }
        } else if ((selectedMonth1 < selectedMonth2) && (selectedYear1 == selectedYear2)) {
            if (startDate) {
                showAlert(getString(com.seltatra.paymentgateway.R.string.alert), getString(R.string.error_start_month_less_than_end_month), getString(R.string.ok));
                return false;
            } else {
                showAlert(getString(com.seltatra.paymentgateway.R.string.alert), getString(R.string.error_end_month_grater_than_start_month), getString(R.string.ok));
                return false;
            }
        } else if ((selectedYear1 < selectedYear2)) {
            if (startDate) {
                showAlert(getString(com.seltatra.paymentgateway.R.string.alert), getString(R.string.error_start_year_less_than_end_year), getString(R.string.ok));
                return false;
            } else {
                showAlert(getString(com.seltatra.paymentgateway.R.string.alert), getString(R.string.error_end_year_grater_than_start_year), getString(R.string.ok));
                return false;
            }
        } else {
            return true;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Both shortcut branches follow one flow: highlight the tapped shortcut, validate its
     * displayed date, and only on success return it and finish; the highlight changes even when
     * validation fails and an alert is shown.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.bus_booking_today_date_layout) {
            tomorrowDateLayout.setAlpha((float) 0.5);
            todayDateLayout.setAlpha((float) 1);
            todayTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            tomorrowTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.landing_pager_text_color));
            if (checkDateValidation(todayTextValue.getText().toString())) {
                FilterResponse mFilterResponse1 = new FilterResponse();
                // The date is parsed back from the displayed text; Joda's getMonthOfYear is
                // 1-based, so the array has the same {day, month, year} shape as onDateSelected's.
                Date mDate = Defaults.getDateFromYYYYMMDDString(todayTextValue.getText().toString(), environment.getDateFormat());
                DateTime d = new DateTime(mDate);
                int[] daysSelected = {d.getDayOfMonth(), d.getMonthOfYear(), d.getYear()};
                mFilterResponse1.setSelectedDate(daysSelected);
                Intent returnIntent1 = new Intent();
                returnIntent1.putExtra("filter_response", mFilterResponse1);
                getActivity().setResult(Activity.RESULT_OK, returnIntent1);
                getActivity().finish();
            }
        } else if (i == R.id.bus_booking_tomorrow_date_layout) {
            tomorrowDateLayout.setAlpha((float) 1);
            todayDateLayout.setAlpha((float) 0.5);
            todayTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.landing_pager_text_color));
            tomorrowTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                /*---------------------------------------------------
                Check Start Date And End Date Validation
                  ---------------------------------------------------*/
            if (checkDateValidation(tomorrowTextValue.getText().toString())) {
                FilterResponse mFilterResponse1 = new FilterResponse();
                Date mDate = Defaults.getDateFromYYYYMMDDString(tomorrowTextValue.getText().toString(), environment.getDateFormat());
                DateTime d = new DateTime(mDate);
                int[] daysSelected = {d.getDayOfMonth(), d.getMonthOfYear(), d.getYear()};
                mFilterResponse1.setSelectedDate(daysSelected);
                Intent returnIntent1 = new Intent();
                returnIntent1.putExtra("filter_response", mFilterResponse1);
                getActivity().setResult(Activity.RESULT_OK, returnIntent1);
                getActivity().finish();
            }
        } else if (i == R.id.bus_booking_year_selection_textview) {
            // The picker's year range follows the calendar's current bounds, falling back to
            // MonthYearPicker's own constants when a bound is unset, and it opens on the month and
            // year currently shown.
            CalendarDay minDate = calendarView.getMinimumDate();
            CalendarDay maxDate = calendarView.getMaximumDate();
            CalendarDay currDate = calendarView.getCurrentDate();
            final MonthYearPicker monthYearPicker = new MonthYearPicker(getActivity());
            if (minDate != null) {
                monthYearPicker.setMinYear(minDate.getYear());
            } else {
                monthYearPicker.setMinYear(MonthYearPicker.MIN_YEAR);
            }
            if (maxDate != null) {
                monthYearPicker.setMaxYear(maxDate.getYear());
            } else {
                monthYearPicker.setMaxYear(MonthYearPicker.MAX_YEAR);
            }
            // Only the positive button has a listener; it pages the calendar with updateCalender,
            // passing the picker's year and month as returned. The negative listener is null.
            monthYearPicker.build(currDate.getMonth(), currDate.getYear(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    updateCalender(monthYearPicker.getSelectedYear(), monthYearPicker.getSelectedMonth());
                }
            }, null);
            monthYearPicker.show();

        }

    }

    /**
     * Compares a shortcut date string with the bundle date: depart must be on or before it, return
     * must be on or after it, and any other type passes unchecked. The bundle date comes from
     * Calendar.set, so month index 1 is reduced by 1 and the current time of day is kept; both
     * sides are compared as formatted text by CheckDates. Example for depart with bundle {15, 8,
     * y}: a shortcut on the 16th of month 8 fails and shows the depart error.
     */
    private boolean checkDateValidation(String date) {
        String errorMessage = null;
        boolean validation = true;
        Calendar c = Calendar.getInstance();
        c.set(bundleDateArray[2], bundleDateArray[1] - 1, bundleDateArray[0]);
        Date d = c.getTime();

        if (dateType != null) {
            if (dateType.equals(DEPART_DATE)) {
                if (!CheckDates(date, Defaults.getFormattedDate(d, environment.getDateFormat()))) {
                    errorMessage = getString(R.string.error_depart_less_or_equal_arrive_date);
                    validation = false;
                }
            } else if (dateType.equals(RETURN_DATE)) {
                if (!CheckDates(Defaults.getFormattedDate(d, environment.getDateFormat()), date)) {
                    // A business name equal to the business_hotel string, ignoring case, gets the
                    // check-out wording; any other or missing name gets the arrival wording.
                    if (!TextUtils.isEmpty(business)) {
                        errorMessage = business.equalsIgnoreCase(getString(R.string.business_hotel)) ? getString(R.string.error_checkout_must_greater_equal_to_checkin_date) : getString(R.string.error_arrive_grate_or_equal_depart_date);
                    } else {
                        errorMessage = getString(R.string.error_arrive_grate_or_equal_depart_date);
                    }
                    validation = false;
                }
            }
        }

        // At most one alert is shown, and only when a check failed.
        if (errorMessage != null) {
            showAlert(getString(com.seltatra.paymentgateway.R.string.alert), errorMessage, getString(R.string.ok));
        }
        return validation;

    }

    /**
     * Builds epoch millis from {day, 0-based month, year}: the raw field numbers 1, 2 and 5 are
     * Calendar.YEAR, MONTH and DAY_OF_MONTH, and the current time of day is kept.
     */
    private long getTimeInMillisFuntion(int[] dateArray) {
        long time = 00;
        Calendar c = Calendar.getInstance();
        c.set(1, dateArray[2]);
        c.set(2, dateArray[1]);
        c.set(5, dateArray[0]);
        time = c.getTimeInMillis();
        return time;
    }

    /**
     * True when d1 is on or before d2 once both are parsed with the environment date format. If
     * either string fails to parse, the error is reported through the onCreateNewException event
     * and the result stays false, so the caller's validation fails. Example: with a day-level
     * format, two strings for the same day parse equal and give true.
     */
    public static boolean CheckDates(String d1, String d2) {
        SimpleDateFormat sdf = new SimpleDateFormat(environment.getDateFormat());
        boolean b = false;
        try {
            if (sdf.parse(d1).before(sdf.parse(d2)))
                b = true;//If start date is before end date
            else if (sdf.parse(d1).equals(sdf.parse(d2)))
                b = true;//If two dates are equal
            else
                b = false; //If start date is after the end date
        } catch (ParseException ex) {
            ex.printStackTrace();
            ReportException mReportException = new ReportException(ex);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(mReportException.getCause(), mReportException.getExceptionReport()));
        }
        return b;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        calendarView.getCurrentDate();
    }

    /**
     * Shows the page for a 0-based newmonth by setting the page one month ahead and stepping back:
     * newmonth 11 sets month 12, which the lenient Calendar rolls into January of the next year,
     * and goToPrevious returns to December. newmonth 12 instead sets December and steps forward,
     * landing on January of newyear + 1. Years below 1900 are treated as offsets, so 100 becomes
     * 2000.
     */
    private void updateCalender(int newyear, int newmonth) {
        if (newyear < 1900) { // Support for Android way <- year 1900 + x
            newyear += 1900;
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, newyear);
        c.set(Calendar.MONTH, newmonth);
        if (newmonth == 12) {
            c.set(Calendar.MONTH, newmonth - 1);
            calendarView.setCurrentDate(c);
            calendarView.goToNext();
        } else {
            c.set(Calendar.MONTH, newmonth + 1);
            calendarView.setCurrentDate(c);
            calendarView.goToPrevious();
        }
    }

    /**
     * Pages exactly like the two-argument form; the day only feeds the Calendar passed to
     * setCurrentDate.
     */
    private void updateCalender(int day, int newyear, int newmonth) {
        if (newyear < 1900) { // Support for Android way <- year 1900 + x
            newyear += 1900;
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.YEAR, newyear);
        c.set(Calendar.MONTH, newmonth);
        if (newmonth == 12) {
            c.set(Calendar.MONTH, newmonth - 1);
            calendarView.setCurrentDate(c);
            calendarView.goToNext();
        } else {
            c.set(Calendar.MONTH, newmonth + 1);
            calendarView.setCurrentDate(c);
            calendarView.goToPrevious();
        }
    }

}
