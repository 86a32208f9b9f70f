/*
 * Result of the upcoming events lookup. On success, each entry of the JSON array is kept as an id
 * string; the error constructor leaves the list empty.
 */
package com.caldara.tapwrench.exhibits_v2;

import com.android.volley.VolleyError;
import com.caldara.tapwrench.shared.BooleanMessageResponseObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class UpcomingEventsResponseObject extends BooleanMessageResponseObject {
    private final ArrayList<String> eventIds = new ArrayList<>();

    public UpcomingEventsResponseObject(JSONArray ids) throws JSONException {
        super(true, null);
        // getString also turns numeric entries into text, so 40 becomes "40".
        for (int i = 0; i < ids.length(); i++) eventIds.add(ids.getString(i));
    }

    public UpcomingEventsResponseObject(VolleyError error) {
        super(error);
    }

    public ArrayList<String> getEventIds() {
        return eventIds;
    }
}
