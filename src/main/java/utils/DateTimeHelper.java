/*
 * Formats epoch milliseconds into display strings and parses a day/month/year string into a
 * Calendar, creating a new SimpleDateFormat on each call.
 */
package utils;

import com.belmeto.sdk.experimental.Events;

import exception.HandleUnCoughtException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import models.ReportException;

public class DateTimeHelper {

    public static String getDateTime(long miliSec) {
        // hh with a gives a 12-hour clock plus an AM or PM marker, and MMM uses the device's
        // default locale for the month abbreviation.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, hh:mma", Locale.getDefault());
        String strDate = sdf.format(new Date(miliSec));
        return strDate;
    }

    public static String getDateOnly(long miliSec) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        String strDate = sdf.format(miliSec);
        return strDate;
    }

    public static Calendar getDateOnly(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // If parsing fails, the exception is reported through the onCreateNewException event and
        // this Calendar is returned unchanged, so it holds the current date and time rather than
        // the parsed day.
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(sdf.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
        }
        return date;
    }


    public static String getTimeOnly(long miliSec) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mma", Locale.getDefault());
        String strDate = sdf.format(miliSec);
        return strDate;
    }
}
