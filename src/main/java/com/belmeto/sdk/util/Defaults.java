/*
 * Static helpers that turn Date values into strings, and strings back into Dates, with
 * SimpleDateFormat patterns. The main exchange pattern is yyyy-MM-dd'T'HH:mm:ss, and yyyy-MM-dd is
 * the fallback when a caller passes a null or empty pattern. Most parsers print the stack trace
 * and return null when a parse fails. Each call creates its own formatter. Default time zone and
 * locale apply throughout.
 */
package com.belmeto.sdk.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked,deprecation")
public class Defaults {

    /**
     * Lazily built the first time getDate is called, then returned as the same instance on later
     * calls.
     */
    private static Date defaultDate;

    public static Date getDate() {

        if (defaultDate == null) {
            Calendar cal = Calendar.getInstance();
            // Year 1, month index 0 (January), day 1, midnight; the milliseconds field is left as
            // Calendar.getInstance set it.
            cal.set(1, 0, 1, 0, 0, 0);
            defaultDate = cal.getTime();
        }
        return defaultDate;
    }

    public static String getDefaultFormattedDate(String dateTimeFormat) {
        // detect default date
        // return in specified format

        Date date = getDate();
        SimpleDateFormat format = TextUtils.isEmpty(dateTimeFormat) ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                : new SimpleDateFormat(dateTimeFormat);
        return format.format(date);
    }

    public static String getFormattedDate(Date date, String format) {

        SimpleDateFormat dateFormat = TextUtils.isEmpty(format) ? new SimpleDateFormat("yyyy-MM-dd")
                : new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    public static String getFormattedDateWithMonthName(Date date) {

        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        return format.format(date);
    }

    public static String getFormattedDateWithDay(Date datetime, String format) {

        // Prefixes the caller's pattern with the abbreviated weekday, so a pattern of "dd/MM"
        // yields text like "Mon, 05/03".
        SimpleDateFormat smft = new SimpleDateFormat("E, " + format);
        return smft.format(datetime);
    }

    public static Date getDateFromYYYYMMDDString(String date, String format) {

        Date retDate = null;
        SimpleDateFormat sdf = TextUtils.isEmpty(format) ? new SimpleDateFormat("yyyy-MM-dd") : new SimpleDateFormat(
                format);

        try {
            // A ParseException leaves retDate null, so callers must null-check the result.
            retDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retDate;
    }

    public static String getFormattedTimeHMS(Date date) {

        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(date);
    }

    public static String getFormattedTimeHM(Date date) {

        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    public static String getFormattedTimeHM12Hours(Date date) {

        // Uses the deprecated Date getters in the default time zone. Trace: hour 0 gives "12 AM",
        // 12 gives "12 PM", 13 gives "01 PM", and minute 5 is padded to "05".
        int hours = date.getHours();
        int minutes = date.getMinutes();
        String am_pm = " AM";

        if (hours == 12)
            am_pm = " PM";
        else if (hours > 12) {
            hours -= 12;
            am_pm = " PM";
        }

        if (hours == 0)
            hours = 12;

        StringBuilder sb = new StringBuilder();
        if (hours > 9)
            sb.append(hours);
        else {
            sb.append("0");
            sb.append(hours);
        }
        sb.append(":");
        if (minutes > 9)
            sb.append(minutes);
        else {
            sb.append("0");
            sb.append(minutes);
        }

        return sb.append(am_pm).toString();
    }

    public static String getFormatedDateTime(Date date) {

        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same output pattern as getAppFormatDate parses, so the two round-trip a Date at second
        // precision.
        return sdf.format(date);
    }

    public static Date getAppFormatDate(String str) {

        Date tempdate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            tempdate = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            // The placeholder Date is replaced by null on failure, so this never returns the
            // current time for bad input.
            tempdate = null;
        }

        return tempdate;
    }

    public static String getFormatedDateTimeForDisplay(Date date) {

        SimpleDateFormat dateFORMAT = new SimpleDateFormat("dd/MM/yyyy");
        return (dateFORMAT.format(date) + " " + getFormattedTimeHM12Hours(date));
    }

    /**
     * Reads a yyyy-MM-dd string and rewrites it as that day at T00:00:00; returns null if the day
     * string does not parse.
     */
    public static String getFormatedDateTime(String userdate) {

        Date date = getDateFromYYYYMMDDString(userdate, null);
        if (date == null)
            return null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return sdf.format(date);
    }

    public static Date getTodayDate() {

        Date today = Calendar.getInstance().getTime();

        return today;
    }

    public static Date convertSeltaTraDateIntoAppDateFormat(String seltaTraDate) {

        // MMM parses the month abbreviation in the default locale, so text like "05-Mar-2020" only
        // parses where that locale uses those names.
        SimpleDateFormat originalFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Date newDate = null;
        String dateString;

        try {
            Date date = originalFormat.parse(seltaTraDate);
            dateString = Defaults.getFormatedDateTime(date);
            // Formatting and parsing back again keeps the value at second precision; midnight
            // comes from the day-only parse.
            newDate = getAppFormatDate(dateString);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDate;
    }

    /**
     * Returns the earliest value in the map with its milliseconds cut off by a format-and-parse
     * round trip. An empty map makes Collections.min throw NoSuchElementException.
     */
    public static Date getMinDateTime(Map<String, Date> map) {

        Date tempdate;

        List<Date> dateList = new ArrayList<Date>();

        for (Map.Entry<String, Date> entry : map.entrySet()) {

            dateList.add(entry.getValue());
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.format(Collections.min(dateList));

        // After the ascending sort, index 0 holds the earliest Date.
        Collections.sort(dateList);

        tempdate = Defaults.getAppFormatDate(sdf.format(dateList.get(0)));

        return tempdate;
    }

    /**
     * Counts back from the current moment and keeps the time of day; a negative argument moves
     * forward instead.
     */
    public static Date getBeforeYears(int year) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -year);
        return cal.getTime();
    }

    public static Date getAfterYears(int year) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, +year);
        return cal.getTime();
    }

}
