/*
 * Parses assets/app_config.json once into nested maps and lists, held in one static map that every
 * getter reads. load must run before any getter, which otherwise throws NullPointerException.
 * Calling load again does nothing. apiUrl combines SiteURL, APIBase, a formatted path and the API
 * key into a request address.
 */
package com.caldara.tapwrench.util;

import android.content.Context;
import android.graphics.Color;

import com.caldara.tapwrench.shared.Helpers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's settings, read once from assets/app_config.json: the site's address and API, the bar
 * colour, the drawer ("Deck") and the modules.
 */
public class AppConfig {
    private static final String CONFIG_FILE = "app_config.json";

    private static Map<String, Object> sConfig;

    /**
     * Synchronized so two first calls cannot both parse the file; a missing or malformed file
     * fails at once as IllegalStateException.
     */
    public static synchronized void load(Context context) {
        if (sConfig != null) return;
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) read += in.read(data, read, data.length - read);
            sConfig = toMap(new JSONObject(new String(data, "UTF-8")));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable " + CONFIG_FILE, e);
        }
    }

    public static Map<String, Object> getConfig() {
        return sConfig;
    }

    public static String getSiteURL() {
        return Helpers.getString(sConfig.get("SiteURL"));
    }

    public static String getAPIBase() {
        return Helpers.getString(sConfig.get("APIBase"));
    }

    public static String getAPIKey() {
        return Helpers.getString(sConfig.get("APIKey"));
    }

    public static String getSiteName() {
        return Helpers.getString(sConfig.get("SiteName"));
    }

    /**
     * BarColor is stored without '#', e.g. "1A2B3C" becomes #1A2B3C. When it is absent the bar is
     * black, and malformed text throws IllegalArgumentException from Color.parseColor.
     */
    public static int getBarColor() {
        return Color.parseColor("#" + Helpers.getString(sConfig.get("BarColor"), "000000"));
    }

    /**
     * The address of an API path, e.g. apiUrl("/guides/%d.json", 31), with the API key appended.
     */
    public static String apiUrl(String pathFormat, Object... args) {
        String path = String.format(Locale.US, pathFormat, args);
        // E.g. apiUrl("/guides/%d.json", 31) gives SiteURL + APIBase + "/guides/31.json?api_key="
        // + key. A path that already has a query gets "&api_key=" instead. Locale.US keeps the
        // digits ASCII.
        return getSiteURL() + getAPIBase() + path + (path.contains("?") ? "&" : "?") + "api_key=" + getAPIKey();
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    /**
     * Converts recursively, so nested objects and arrays become Map and List all the way down.
     */
    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(toValue(array.get(i)));
            return list;
        }
        // JSON null becomes Java null, which lets Helpers.getString fall back to its default.
        return value == JSONObject.NULL ? null : value;
    }
}
