package com.caldara.tapwrench.shared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.caldara.tapwrench.configs.ModuleConfig;
import com.caldara.tapwrench.util.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Helpers shared by every module: intents and arguments carrying a module config, and lenient
 * parsing of config values, which may come as Number, Boolean or String.
 */
public class Helpers {

    public static Intent startingIntentWithConfig(ModuleConfig config, Class activityClass, Context context) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(Constants.kConfig, config);
        return intent;
    }

    /**
     * The intent's extras with the saved state laid over them, or null when there are neither.
     */
    public static Bundle getExtrasBundle(Bundle savedInstanceState, Intent intent) {
        return getExtrasBundle(savedInstanceState, intent.getExtras());
    }

    public static Bundle getExtrasBundle(Bundle savedInstanceState, Bundle arguments) {
        if (savedInstanceState == null && arguments == null) return null;
        Bundle bundle = new Bundle();
        if (arguments != null) bundle.putAll(arguments);
        if (savedInstanceState != null) bundle.putAll(savedInstanceState);
        return bundle;
    }

    /**
     * Creates the named fragment with the config under Constants.kConfig in its arguments.
     */
    public static Fragment newInstance(String fragmentClassName, ModuleConfig config, boolean homeAsUpEnabled) {
        try {
            Fragment fragment = (Fragment) Class.forName(fragmentClassName).newInstance();
            Bundle args = new Bundle();
            args.putParcelable(Constants.kConfig, config);
            args.putBoolean(Constants.kHomeAsUpEnabled, homeAsUpEnabled);
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No fragment class " + fragmentClassName, e);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static String getString(Object value) {
        return getString(value, "");
    }

    public static String getString(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    public static long parseLong(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return value == null ? 0 : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(Object value, int defaultValue) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(Object value) {
        return getBoolean(value, false);
    }

    public static boolean getBoolean(Object value, boolean defaultValue) {
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        return value == null ? defaultValue : parseBoolean(value.toString());
    }

    /**
     * "true", "yes" and "1" in any case are true; anything else is false.
     */
    public static boolean parseBoolean(String value) {
        String v = sanitizeNotNull(value).trim();
        return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equals("1");
    }

    /**
     * JSON nulls arrive as the text "null": both it and null become "".
     */
    public static String sanitizeNotNull(String value) {
        return (value == null || value.equals("null")) ? "" : value;
    }

    /**
     * Null when the text does not match the format.
     */
    public static Date convertStringToDate(String text, Constants.DateFormatType formatType) {
        try {
            return formatType.getDateFormat().parse(sanitizeNotNull(text));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Joins the address parts that are present: "Address, Address2, City, State Zipcode".
     */
    public static String getAddressFromData(JSONObject data) {
        List<String> parts = new ArrayList<>();
        for (String key : new String[]{Constants.kAddress, Constants.kAddress2, Constants.kCity}) {
            String part = sanitizeNotNull(data.optString(key)).trim();
            if (!part.isEmpty()) parts.add(part);
        }
        String stateZip = (sanitizeNotNull(data.optString(Constants.kState)) + " "
                + sanitizeNotNull(data.optString(Constants.kZipcode))).trim();
        if (!StringUtil.isNullOrEmpty(stateZip)) parts.add(stateZip);
        return android.text.TextUtils.join(", ", parts);
    }
}
