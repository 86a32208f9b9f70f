/*
 * Records beacon interactions as analytics events, tagging each one with a per-install device ID
 * and the app and OS versions. The device ID is created on first use and cached in a static field.
 * A throttle timestamp is kept in shared preferences: shouldLogInteraction reads it and
 * storeLogTimeForInteraction writes it, so callers check first and store after logging.
 */
package com.caldara.tapwrench.beacons;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.caldara.tapwrench.BuildConfig;
import com.caldara.tapwrench.analytics.TWAnalytics;
import com.caldara.tapwrench.util.BeaconHelpers;

import java.util.Calendar;
import java.util.UUID;

/**
 * Utility functions to log beacon interactions to analytics.
 */

public class BeaconAnalyticsServices {
    static String TAG = BeaconAnalyticsServices.class.toString();
	private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
	private static final String PREF_LAST_TIME_BEACON_WAS_IN_RANGE = "PREF_LAST_TIME_BEACON_WAS_IN_RANGE";
	/**
	 * 1000 * 60 * 3 = 180000 ms, a three-minute minimum gap between logged interactions.
	 */
	private static final long LOG_INTERACTION_TIME = 1000 * 60 * 3;

	private static String uniqueID = null;

	/**
	 * Synchronized so that concurrent first calls cannot each generate a different UUID. The ID is
	 * read from preferences once, and a new one is generated and saved only when none is stored.
	 * Later calls return the cached value.
	 */
	public synchronized static String deviceId(Context context) {
		if (uniqueID == null) {
			SharedPreferences prefs = context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);
			uniqueID = prefs.getString(PREF_UNIQUE_ID, null);
			if (uniqueID == null) {
				uniqueID = UUID.randomUUID().toString();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(PREF_UNIQUE_ID, uniqueID);
				editor.apply();
			}
		}
		return uniqueID;
	}

	/**
	 * The check does not update the timestamp itself. With no stored time (default -1), or a
	 * stored time of 0, it returns true. Otherwise it needs strictly more than 180000 ms to have
	 * passed: a last log 200000 ms ago gives true, and one 180000 ms ago gives false.
	 */
	public static boolean shouldLogInteraction(Context context) {
		boolean shouldLog = false;
		SharedPreferences prefs = context.getSharedPreferences(PREF_LAST_TIME_BEACON_WAS_IN_RANGE,
				Context.MODE_PRIVATE);
		long mostRecentLogTime = prefs.getLong(PREF_LAST_TIME_BEACON_WAS_IN_RANGE, -1);
		if (mostRecentLogTime > 0) {
			Calendar now = Calendar.getInstance();
			long nowTimeInMS = now.getTimeInMillis();
			if (nowTimeInMS - mostRecentLogTime > LOG_INTERACTION_TIME) {
				shouldLog = true;
			}
		} else {
			shouldLog = true;
		}
		return shouldLog;
	}

	public static void storeLogTimeForInteraction(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_LAST_TIME_BEACON_WAS_IN_RANGE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		Calendar now = Calendar.getInstance();
		editor.putLong(PREF_LAST_TIME_BEACON_WAS_IN_RANGE, now.getTimeInMillis());
		editor.apply();
	}

	public static void registerInteractionForCampaign(Context context, BeaconHelpers.BIBeaconInteractionType type, String json,
			int campaignId) {
        String versionName;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to the compiled version name when the package lookup fails.
            versionName = BuildConfig.VERSION_NAME;
        }
        // Joins the SDK level and codename, for example "33 REL" on a release build.
        String versionOs = Build.VERSION.SDK_INT + " " + Build.VERSION.CODENAME;
        Bundle bundle = new Bundle();
        bundle.putString("InteractionType", type.getTypeName());
        bundle.putString("DeviceUUId", deviceId(context));
        bundle.putString("DeviceOS", "android");
        bundle.putString("DeviceOSVersion", versionOs);
        bundle.putString("DeviceAppVersion", versionName);
        bundle.putInt("CampaignId", campaignId);
        bundle.putString("CampaignMessage", json);
		TWAnalytics.getInstance(context).logEventWithNameAndParameters("BeaconInteraction", bundle);
	}
}
