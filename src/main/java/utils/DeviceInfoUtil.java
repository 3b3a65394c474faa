/*
 * Gathers device details for other screens: screen size class, SIM serial, active SIM
 * subscriptions, OS and model strings, display size and the default notification sound. It also
 * shows a snack bar that opens this app's system settings page. The subscription methods first
 * check READ_PHONE_STATE; when it is missing they show a toast and return early, so callers get 0
 * or null instead of data. A static operator string is kept by a setter and getter and is shared
 * across the process.
 */
package utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import models.SimDetail;

public class DeviceInfoUtil {

	/**
	 * Null until setMobileNetworkOperator is called; it is static, so one value is shared by all
	 * callers.
	 */
	private static String mobileNetworkOperators;

	/**
	 * Masks out the size bits of screenLayout and compares them, so both large and extra-large
	 * layouts count as a tablet. Unlike the rest of this class, this is an instance method.
	 */
	public boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@SuppressLint("MissingPermission")
	public static String getDeviceSimId(Context context) {
		String simId =null;
		TelephonyManager tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		// Returns null only when all three permissions are denied; if any one of them is granted,
		// it goes on to read the SIM serial number.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

			return simId;
		}

		return tMgr.getSimSerialNumber();
	}

	/**
	 * The snack bar's action callback builds a package: URI for this app and opens its application
	 * details page in system settings, where the user can grant permissions.
	 */
	public static void openSettingScreen(final FrameworkActivity context, String msg) {
		context.showSnackBar(msg, context.getString(R.string.settings), new FrameworkCallback() {
			@Override
			public void onFrameworkActionPerformed(FrameworkActionEvents eventType, Object... data) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", context.getPackageName(), null);
				intent.setData(uri);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Returns the number of active subscriptions rather than a yes or no answer, for example 2
	 * with two active SIMs. It returns 0 when the permission is missing or the list is null.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
	public static int checkDeviceIsDualSim(FrameworkActivity context){
		SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
		int nos = 0;

		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			context.showToast(context.getString(R.string.error_provide_required_permission_to_function_app),Toast.LENGTH_SHORT);
			return nos;
		}

		List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

		if(subscriptionInfoList!=null){
			nos = subscriptionInfoList.size();
		}

		return nos;
	}


	/**
	 * Returns null when READ_PHONE_STATE is missing but an empty list when no subscription is
	 * active, so callers must handle both cases.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
	public static List<SimDetail> getDualSimDetails(FrameworkActivity context){
		SimDetail simDetail;
		SubscriptionManager subscriptionManager = SubscriptionManager.from(context);

		List<SimDetail> simDetails = new ArrayList<>();

		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			context.showToast(context.getString(R.string.error_provide_required_permission_to_function_app),Toast.LENGTH_SHORT);
			return null;
		}

		List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

		if(subscriptionInfoList!=null && subscriptionInfoList.size() >0){
			int sim_number =  1;
			Iterator iterator = subscriptionInfoList.iterator();
			while (iterator.hasNext()) {
				SubscriptionInfo subscriptionInfo = (SubscriptionInfo) iterator.next();
				// Labels are numbered from 1 in list order: each is the display name followed by "
				// - SIM 1", " - SIM 2" and so on, paired with that SIM's ICC id.
				simDetail = new SimDetail(subscriptionInfo.getDisplayName()+" - SIM "+ sim_number, subscriptionInfo.getIccId());
				simDetails.add(simDetail);
				sim_number = sim_number +1;
			}
		}

		return simDetails;
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
	public static List<SimDetail> getSimOperators(FrameworkActivity context){

		List<SimDetail> simNos = new ArrayList<>();
		SubscriptionManager subscriptionManager = SubscriptionManager.from(context);

		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			context.showToast(context.getString(R.string.error_provide_required_permission_to_function_app),Toast.LENGTH_SHORT);
			return null;
		}
		List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

		if(subscriptionInfoList!=null && subscriptionInfoList.size() >0){
			Iterator iterator = subscriptionInfoList.iterator();

			while (iterator.hasNext()) {
				SubscriptionInfo subscriptionInfo = (SubscriptionInfo) iterator.next();
				// Gives the same data as getDualSimDetails but without the SIM number suffix; the
				// display name is cast to String.
				simNos.add(new SimDetail((String) subscriptionInfo.getDisplayName(),subscriptionInfo.getIccId()));
			}
		}

		return simNos;

	}

	public static String getDeviceOSWithVersion() {
		String deviceOsWithVersionName = "android " + Build.VERSION.RELEASE;
		return deviceOsWithVersionName;
	}

	/**
	 * When the model already starts with the manufacturer, compared case-insensitively, only the
	 * model is returned so the brand is not repeated. For manufacturer acme, model acme X1 gives
	 * Acme X1, and model X1 also gives Acme X1.
	 */
	public static String getDeviceWithBrand() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Upper-cases only the first character and leaves the rest as is; null or empty input gives an
	 * empty string.
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * Fills a Point with the default display's width and height in pixels.
	 */
	public static Point getDeviceDisplay(FrameworkActivity context){
		Display display = context.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}


	public static void setMobileNetworkOperator(String  mobileNetworkOperator){
		mobileNetworkOperators = mobileNetworkOperator;
	}

	public static String getMobileNetworkOperator(){
		return mobileNetworkOperators;
	}


	public static Uri getNotificationSound() {
		return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	}

}
