/*
 * Stateless static helpers covering several areas. They convert between dp and pixels and build
 * {day, zero-based month, year} arrays. They format times, durations and currency amounts from
 * ApplicationEnvironment settings. They query the device profile, accounts, GPS, installed
 * packages and content sizes. They capture a view to a Bitmap and save it as a JPEG. Most methods
 * stand alone; getEmail relies on getAccount, validateFile on getContentSize, and
 * getFormattedWaitingTime on getJourneyDuration. The profile lookups report caught exceptions
 * through the Events "onCreateNewException" hook.
 */
package utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.OpenableColumns;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.Currency;
import com.belmeto.sdk.util.Defaults;

import exception.HandleUnCoughtException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import models.ReportException;

public class Tools {

	public static float convertDpToPixel(float dp, Context appContext) {
		Resources resources = appContext.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// 160 dpi is the baseline density. For example, 10 dp at 480 dpi is 10 * 3 = 30 px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	public static int convertPixelsToDp(int px, Context appContext) {
		Resources resources = appContext.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		// The cast truncates: 31 px at 480 dpi is 10.33, which returns 10.
		return (int) dp;
	}

	/**
	 * Shifts the current time by days, which may be negative. Calendar.add rolls over month and
	 * year boundaries. The result is {day of month, zero-based month, year}.
	 */
	public static int[] getDate(String today, int days) {
		int month, year, date;

		Date currentTime = new Date();
		Calendar cal = new GregorianCalendar();
		cal.setTime(currentTime);
		cal.add(Calendar.DATE, days);
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		date = cal.get(Calendar.DATE);
		return (new int[] { date, month, year });
	}

	public static int[]  getDate(String type, String date1) {

		Calendar calendar = Calendar.getInstance();
		// The parsing of date1 is delegated to Defaults with the given type. January comes back as
		// month 0.
		calendar.setTime(Defaults.getDateFromYYYYMMDDString(type, date1));
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);

		return  ( new int[] { calendar.get(Calendar.DATE), month, year } );
	}

	public static int[] getTodayDate(String today) {
		int month, year;

		Date currentTime = new Date();
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(currentTime);
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);

		return ( new int[] { cal.get(Calendar.DATE), month, year } );
	}

	/**
	 * A new GregorianCalendar already holds the current time, so adding one day gives tomorrow.
	 */
	public static int[] getTomorrowDate(String tommorrow) {
		int month, year;

		Date currentTime = new Date();
		GregorianCalendar cal = new GregorianCalendar();
		cal.add(Calendar.DATE, 1);
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);

		return ( new int[] { cal.get(Calendar.DATE), month, year } );
	}

	public static String setMin(String min) {

		// Requires a ':'. Without one, indexOf returns -1 and substring(0, -1) throws
		// StringIndexOutOfBoundsException.
		String hours = min.substring(0, min.indexOf(":"));
		String minute = min.substring(min.indexOf(":") + 1);

		// Only one-character parts are padded, so "9:5" becomes "09:05" and longer parts are left
		// as they are.
		if (minute.length() == 1)
			minute = "0" + minute;

		if (hours.length() == 1)
			hours = "0" + hours;

		return (hours + ":" + minute);
	}

	public static void hideKeyBoard(View view, Context context) {
		// A null view is a no-op. Otherwise the keyboard is hidden for the window that the view is
		// attached to.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Returns the name of the first Google account. It returns null when GET_ACCOUNTS is not
	 * granted or no such account exists.
	 */
	public static String getEmail(Context context) {
		AccountManager accountManager = AccountManager.get(context);
		Account account = getAccount(accountManager, context);

		if (account == null) {
			return null;
		} else {
			return account.name;
		}
	}

	public static String getFullName(Context context) {
		Cursor profileCursor = context.getContentResolver().query(ContactsContract.Profile.CONTENT_URI, null, null, null, null);

		int profileCount = profileCursor.getCount();

		String[] names = profileCursor.getColumnNames();

		profileCursor.moveToFirst();

		int flag = profileCursor.getPosition();

		String fullName = "";

		// fetch the full name from the local device profile
		try
		{
			// If the profile has no rows, moveToFirst leaves the cursor before the first row and
			// getString throws. The catch then keeps "" as the result, and the cursor is still
			// closed afterwards.
			fullName = profileCursor.getString(profileCursor.getColumnIndex(ContactsContract.Profile.DISPLAY_NAME));

		} catch (Exception e)
		{
			e.printStackTrace();

			ReportException reportException = new ReportException(e);
			Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
		}
		profileCursor.close();

		return fullName;
	}

	public static String getImageUri(Context context) {
		String imgUrl = null;

		Cursor profileCursor = context.getContentResolver().query(ContactsContract.Profile.CONTENT_URI, null, null, null, null);

		int profileCount = profileCursor.getCount();

		String[] names = profileCursor.getColumnNames();

		profileCursor.moveToFirst();

		int flag = profileCursor.getPosition();

		try
		{
			// Same lookup as getFullName, but on failure the result stays null instead of "".
			imgUrl = profileCursor.getString(profileCursor.getColumnIndex(ContactsContract.Profile.PHOTO_THUMBNAIL_URI));
		} catch (Exception e)
		{
			e.printStackTrace();

			ReportException reportException = new ReportException(e);
			Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
		}

		profileCursor.close();
		return imgUrl;
	}

	private static Account getAccount(AccountManager accountManager, Context context) {
		//check permission
		int permissionCheck = ActivityCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS);

		// PERMISSION_GRANTED is 0, so any other value means the permission is missing.
		if (permissionCheck != 0)
		{
			return null;
		} else
		{
			Account[] accounts = accountManager.getAccountsByType("com.google");
			if (accounts.length > 0)
				return accounts[0];
			else
				return null;
		}
	}

	/**
	 * Escaped angle brackets are turned back into tags and CDATA markers are stripped, so the
	 * content is parsed as markup rather than shown as text.
	 */
	public static Spanned getHtmlFormattedText(String text) {
		text = text.replace("&lt;", "<");
		text = text.replace("&gt;", ">");
		text = text.replace("<![CDATA[","");
		text = text.replace("]]>", "");
		// From API 24 the mode-taking overload is used, and older platforms use the
		// single-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
		} else {
			return Html.fromHtml(text);
		}
	}

	public static String getAppIdFromConfig(Context context)
	{
		String applicationId = null;
		String appBaseOnType = context.getString(R.string.app_type);

		// The app_type resource is matched case-insensitively against b2b, b2c and preprod_b2c.
		// Any other value returns null.
		if (appBaseOnType.equalsIgnoreCase("b2b"))
			applicationId = context.getString(R.string.application_id_b2b);
		else if (appBaseOnType.equalsIgnoreCase("b2c"))
			applicationId = context.getString(R.string.application_id_b2c);
		else if (appBaseOnType.equalsIgnoreCase("preprod_b2c"))
			applicationId = context.getString(R.string.application_id_preprod);

		return applicationId;
	}

	/**
	 * Output is "hh:mm" from the seconds; the seconds within the minute are dropped. For example,
	 * 30600 s gives "08:30". Negative input uses its absolute value. Zero returns "00:00:00", which
	 * has a different shape.
	 */
	public static String SEC2HOUR(long Second) {

		long nMin, n;
		String strMin = "", strSec = "", chrSep = ":";
		String strResult = "00:00:00";

		if (Second >= 0) {
			n = 1;
		} else {
			n = -1;
		}
		Second = Second * n;

		if (Second > 0) {
			Second = Second / 60; // whole minutes: shown as hours and minutes
			nMin = Second / 60; // hour
			// Trace for 30600: 30600 / 60 = 510 minutes, 510 / 60 = 8 hours, 510 % 60 = 30. Hours
			// are not capped, so 90000 gives "25:00". An input below 60 gives "00:00".
			Second = Second % 60;

			if (nMin < 10)
				strMin = "0";
			strMin += String.valueOf(nMin);
			if (Second < 10)
				strSec = "0";
			strSec += String.valueOf(Second);
			strResult = strMin + chrSep + strSec;
		}
		return strResult;
	}

	public static String getTitleFromResource(Context context, String value)
	{
		try
		{
			final Resources resources = context.getResources();
			// getIdentifier returns 0 for an unknown name, and getString(0) then throws
			// NotFoundException, which yields "".
			String subject = resources.getString(resources.getIdentifier(value, "string", context.getPackageName()));
			subject = String.format(subject, null);

			return subject;
		} catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
			return "";
		}
	}

	public static Bitmap convertToBitmap(View view){
		Bitmap bitmap = null;
		// Returns null for a null view or for one with zero width or height, such as a view not
		// yet laid out.
		if(view != null) {
			int height = view.getHeight();
			int width = view.getWidth();

			if (height > 0 && width > 0) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

				Canvas canvas = new Canvas(bitmap);

				Drawable drawable = view.getBackground();
				if (drawable != null) {
					drawable.draw(canvas);
				} else {
					// A new ARGB_8888 bitmap starts transparent, so without a background it is
					// filled with white before the view draws itself on top.
					canvas.drawColor(Color.WHITE);
				}

				view.draw(canvas);
			}
		}

		return  bitmap;
	}

	/**
	 * Writes the bitmap as a JPEG at quality 40 to sedPath/fileName under the external storage
	 * root, creating the folders as needed. It returns the file path, or null when the bitmap is
	 * null or writing throws.
	 */
	public static String saveImage(Context context, Bitmap bitmapImage, String sedPath, String fileName){
		String filePath = null;
		if(bitmapImage != null){
			String path = Environment.getExternalStorageDirectory().toString();
			OutputStream fOut = null;
			File file = new File(path, sedPath);
			file.mkdirs(); // create folders where write files
			File imageFile  = new File(file, fileName);

			// Any existing file with that name is deleted first.
			if(imageFile.exists())
				imageFile.delete();

			try {
				fOut = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 40, fOut);
				fOut.flush();
				fOut.close();

				// Registers the new file with the media store as image/jpeg. filePath is set only
				// after the write and this call succeed.
				MediaScannerConnection.scanFile(context, new String[]{imageFile.getPath()}, new String[]{"image/jpeg"},null);
				filePath = imageFile.getPath();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return filePath;
	}

	/**
	 * Formats with grouping and at most four decimals, adding the portal currency symbol before or
	 * after per isCurrencyPrefix. Returns "" when appUtils is null.
	 */
	public static String getCurrencyWithSymbol(ApplicationEnvironment appUtils, String amount)
	{
		String amountWithSymbol = "";
		String strAmount = "";
		DecimalFormat decimalFormat = new DecimalFormat("##,###.####");

		if(appUtils!= null)
		{
			boolean bPrefix = appUtils.isCurrencyPrefix();

			if(appUtils.isRoundOff())
			{
				String amt = amount;

				if(amount.indexOf(".") >= 0)
				{
					// Trimming happens only when there is a '.', so "100" keeps its zeros while
					// "12.00" becomes "12." and then "12".
					amt = amount.replaceAll("0*$", "");
					amt = amt.replaceAll("\\.$", "");
				}

				// Rounded to a whole number: "1234.50" is trimmed to "1234.5", rounded to 1235 and
				// formatted as "1,235".
				strAmount = decimalFormat.format(Math.round(Double.parseDouble(amt)));
			}
			else
			{
				double dAmount = Double.parseDouble(amount);
				strAmount = decimalFormat.format(dAmount);
			}

			String strCurrencyISO = appUtils.getPortalCurrency().getSymbol();

			if(bPrefix)
				amountWithSymbol += (strCurrencyISO + " " + strAmount);
			else
				amountWithSymbol += (strAmount + " " + strCurrencyISO);
		}

		return amountWithSymbol;
	}

	public static String getCurrencyWithSymbol(ApplicationEnvironment appUtils, String amount, String currencyISOCode)
	{
		String amountWithSymbol = "";
		String strAmount = "";
		DecimalFormat decimalFormat = new DecimalFormat("##,###.####");

		if(appUtils!= null)
		{
			boolean bPrefix = appUtils.isCurrencyPrefix();

			if(appUtils.isRoundOff())
			{
				String amt = amount;

				if(amount.indexOf(".") >= 0)
				{
					amt = amt.replaceAll("0*$", "");
					amt = amt.replaceAll("\\.$", "");
				}

				// In this overload the round-off path only trims; it does not round, so "12.3450"
				// gives "12.345".
				strAmount = decimalFormat.format(Double.parseDouble(amt));
			}
			else
			{
				double dAmount = Double.parseDouble(amount);
				strAmount = decimalFormat.format(dAmount);
			}

			String strCurrencyISO = null;
			List<Currency> currencies = appUtils.getAvailableCurrencies();

			for(Currency currency : currencies)
			{
				// There is no break, so if several currencies share the code, the last one's
				// symbol is used.
				if(currency.getiSOCode().equalsIgnoreCase(currencyISOCode))
				{
					strCurrencyISO = currency.getSymbol();
				}
			}

			if(bPrefix)
				amountWithSymbol += (strCurrencyISO + " " + strAmount);
			else
				amountWithSymbol += (strAmount + " " + strCurrencyISO);
		}

		return amountWithSymbol;
	}

	public static String getAgentBalanceCurrencyWithSymbol(ApplicationEnvironment appUtils, String amount)
	{
		String amountWithSymbol = "";
		String strAmount = "";
		// Always shows four decimals, so 1500 formats as "1,500.0000". The round-off path trims
		// but does not round, so the four decimals remain.
		DecimalFormat decimalFormat = new DecimalFormat("###,###,###.0000");

		if(appUtils!= null)
		{
			boolean bPrefix = appUtils.isCurrencyPrefix();

			if(appUtils.isRoundOff())
			{
				String amt = amount;

				if(amount.indexOf(".") >= 0)
				{
					amt = amount.replaceAll("0*$", "");
					amt = amt.replaceAll("\\.$", "");
				}

				strAmount = decimalFormat.format(Double.parseDouble(amt));
			}
			else
			{
				double dAmount = Double.parseDouble(amount);
				strAmount = decimalFormat.format(dAmount);
			}

			String strCurrencyISO = appUtils.getPortalCurrency().getSymbol();

			if(bPrefix)
				amountWithSymbol += (strCurrencyISO + " " + strAmount);
			else
				amountWithSymbol += (strAmount + " " + strCurrencyISO);
		}

		return amountWithSymbol;
	}

	public static String getCurrencyWithSymbolFiltered(String currencyIsoCode, ApplicationEnvironment appUtils, String amount)
	{
		String amountWithSymbol = "";
		String strAmount = "";
		DecimalFormat decimalFormat = new DecimalFormat("##,###.####");

		if(appUtils!= null)
		{
			boolean bPrefix = appUtils.isCurrencyPrefix();

			if(appUtils.isRoundOff())
			{
				String amt = amount;

				if(amount.indexOf(".") >= 0)
				{
					amt = amount.replaceAll("0*$", "");
					amt = amt.replaceAll("\\.$", "");
				}

				strAmount = decimalFormat.format(Math.round(Double.parseDouble(amt)));
			}
			else
			{
				double dAmount = Double.parseDouble(amount);
				strAmount = decimalFormat.format(dAmount);
			}

			// Starts from the ISO code itself, so the code is shown when no available currency
			// matches. The first match ends the loop.
			String strCurrencyISO = currencyIsoCode;
			List<Currency> currencies = appUtils.getAvailableCurrencies();
			for(Currency currency : currencies)
			{
				if(currency.getiSOCode().equalsIgnoreCase(currencyIsoCode))
				{
					strCurrencyISO = currency.getSymbol();
					break;
				}
			}

			if(bPrefix)
				amountWithSymbol += (strCurrencyISO + " " + strAmount);
			else
				amountWithSymbol += (strAmount + " " + strCurrencyISO);
		}

		return amountWithSymbol;
	}

	public static String getFilteredCurrencyWithSymbol(ApplicationEnvironment appUtils, String amount, String isoCode)
	{
		String amountWithSymbol = "";
		String strAmount = "";
		// There is no grouping and at most two decimals, so 1234.5 gives "1234.5". isRoundOff is
		// not consulted here.
		DecimalFormat decimalFormat = new DecimalFormat("#.##");

		if(appUtils!= null)
		{
			boolean bPrefix = appUtils.isCurrencyPrefix();
			strAmount = decimalFormat.format(Double.parseDouble(amount));

			String strCurrencyISO = isoCode;
			List<Currency> currencies = appUtils.getAvailableCurrencies();
			for(Currency currency : currencies)
			{
				if(currency.getiSOCode().equalsIgnoreCase(isoCode))
				{
					strCurrencyISO = currency.getSymbol();
					break;
				}
			}

			if(bPrefix)
			{
				amountWithSymbol += (strCurrencyISO + " " + strAmount);
			}
			else
			{
				amountWithSymbol += (strAmount + " " + strCurrencyISO);

			}
		}

		return amountWithSymbol;
	}

	public static String getAge(Date birthDate) {
		String age = "";
		// Date.getYear counts from 1900, so a negative value means a birth year before 1900, which
		// gives "0".
		if(birthDate.getYear() < 0){
			age = "0";
		}else {
			Calendar today = Calendar.getInstance();
			Calendar dob = Calendar.getInstance();
			Calendar cal = Calendar.getInstance();
			cal.setTime(birthDate);
			dob.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
			int ageInt = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
			// The year difference drops by one when the birthday is still ahead this year. For
			// example, a difference of 24 with today's day-of-year 129 and the birth day-of-year
			// 130 gives 23.
			if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
				ageInt--;
			}
			Integer ageInteger = new Integer(ageInt);
			age = ageInteger.toString();
		}

		return age;
	}

	public static boolean hasGPSDevice(Context context) {
		final LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (mgr == null)
			return false;
		final List<String> providers = mgr.getAllProviders();
		if (providers == null)
			return false;
		// Checks only that a GPS provider exists on the device, not whether it is switched on.
		return providers.contains(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Splits a number of minutes into {days, hours, minutes}. For example, 1565 gives 1 day with
	 * 125 minutes left, then 2 hours with 5 left, so {1, 2, 5}. The comparisons are strict, so
	 * exactly 1440 gives {0, 24, 0} and exactly 60 gives {0, 0, 60}.
	 */
	public static int[] getJourneyDuration(long journeyTime) {

		int[] travelTime = new int[3];

			// 60 * 24 = 1 day
			if (journeyTime > (60 * 24)) {
				travelTime[0] = (int) journeyTime / (60 * 24);
				journeyTime = journeyTime - (travelTime[0] * 60 * 24);
			}
			if (journeyTime > 60) {
				travelTime[1] = (int) journeyTime / 60;
				journeyTime = journeyTime - (travelTime[1] * 60);
			}

			travelTime[2] = (int) journeyTime;

		return travelTime;
	}

	public static String getFormattedWaitingTime(long minutes)
	{
		StringBuilder stringBuilder = new StringBuilder();
		int[] times = getJourneyDuration(minutes);
		// Zero parts are left out, so 1565 gives "1d 2h 5m", 120 gives "2h " and 0 gives "".
		if(times[0] > 0) { stringBuilder.append(times[0] + "d "); }
		if(times[1] > 0) { stringBuilder.append(times[1]+ "h "); }
		if(times[2] > 0) { stringBuilder.append(times[2]+ "m"); }
		return stringBuilder.toString();
	}

	public static int getDeviceOS()
	{
		return Build.VERSION.SDK_INT;
	}

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is the user-visible description of the clip; the text is what gets pasted.
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }

    public static boolean validateFile(Context context, Uri uri) {
        // The size is compared in bytes against the 1 MB limit.
        File file = new File(uri.getPath());
        // For a non-content URI the size is the length of the file at the URI path, and a missing
        // file gives 0. Content URIs are measured by their provider instead.
        long fileSize = file.length();
        if ("content".equals(uri.getScheme())) {
            fileSize = getContentSize(context, uri);
        }

        if(fileSize > 1024 * 1024) {
            Toast.makeText(context, String.format(context.getString(R.string.error_file_size_exceed), "1 MB"), Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }


	private static long getContentSize(Context context, Uri uri)
	{
		long size = 0;
		// Returns 0 when the query gives no cursor, no row or a null SIZE column.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { OpenableColumns.SIZE }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst() && !cursor.isNull(0))
				size = cursor.getLong(0);
			cursor.close();
		}
		return size;
	}

	public static boolean checkAppIsInstalled(Context context, String packageName)
	{
		boolean appIsInstalled = false;
		try {
			// Throws NameNotFoundException for a package that is not installed, which leaves the
			// result false.
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			String appName = info.packageName;
			if (appName.equals(packageName)) {
				appIsInstalled = true;
			}
		}
		catch (PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return appIsInstalled;
	}

	public static int calculateNightStay(long departureDateInMillis, long arrivalDateInMillis)
	{
		// The result is the first argument minus the second, so it is negative when the first
		// instant is earlier.
		long diff = departureDateInMillis - arrivalDateInMillis;
		// Rounded to the nearest whole day; 46 hours, from a 14:00 check-in to a 12:00
		// check-out two days later, gives 2.
		int durationDays = (int) Math.round(diff / (24.0 * 60 * 60 * 1000));

		return durationDays;
	}

	public static int getTotalGuestCountForHotel(Context context)
	{
		int totalGuestCount = 0;

		// sum the occupant counts of all rooms kept in shared preferences
		Map<String, ?> roomsOccupants = context.getSharedPreferences("hotel_pax_preferences", Context.MODE_PRIVATE).getAll();
		if(roomsOccupants != null) {
			for (Map.Entry<String, ?> rooms : roomsOccupants.entrySet()) {
				// Each stored value is parsed from its text, so a non-integer entry throws
				// NumberFormatException. An empty file gives 0.
				totalGuestCount += Integer.parseInt(rooms.getValue().toString());
			}
		}

		return totalGuestCount;
	}

	public static void enableDisableViewEvent(View view, boolean enabled) {
		view.setEnabled(enabled);

		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;

			for (int idx = 0; idx < group.getChildCount(); idx++) {
				// Recurses so that every descendant of a ViewGroup takes the same enabled state.
				enableDisableViewEvent(group.getChildAt(idx), enabled);
			}
		}
	}

	public static String setFirstLetterCapital(String from) {
		// "hELLO" becomes "Hello". Null or empty input gives "".
		return !TextUtils.isEmpty(from) ? from.substring(0, 1).toUpperCase() + from.substring(1).toLowerCase() : "";
	}

	public static String getPhoneNumberCountryCodeWithPlus(String number) {
		// A '+' anywhere in the string, not only at the start, stops the prefix from being added.
		return !number.contains("+") ? "+"+number : number;
	}

	public static String removeWhiteSpace(String value) {
		// Removes only space characters, not tabs or other whitespace. Null or empty input is
		// returned unchanged.
		return !TextUtils.isEmpty(value) ? value.replace(" ", "") : value;
	}
}
