/*
 * Turns a JSON array of guides into a successful response holding one GuideItem per element, or
 * wraps a Volley error; in the error case the guide list stays empty rather than null.
 */
package com.caldara.tapwrench.guides.utils;

import com.android.volley.VolleyError;
import com.caldara.tapwrench.guides.models.GuideItem;
import com.caldara.tapwrench.shared.BooleanMessageResponseObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GuidesResponseObject extends BooleanMessageResponseObject {
    private final ArrayList<GuideItem> guides = new ArrayList<>();

    public GuidesResponseObject(JSONArray data) throws JSONException {
        super(true, null);
        // Any element that fails to parse throws out of the constructor, so no partial list is
        // returned.
        for (int i = 0; i < data.length(); i++) guides.add(new GuideItem(data.getJSONObject(i)));
    }

    public GuidesResponseObject(VolleyError error) {
        super(error);
    }

    public ArrayList<GuideItem> getGuides() {
        return guides;
    }
}
