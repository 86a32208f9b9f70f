package com.caldara.tapwrench.util;

import com.caldara.tapwrench.models.Position;
import com.caldara.tapwrench.shared.Constants;

import org.json.JSONObject;

public class PositionUtil {

    /**
     * Latitude and Longitude of the data; a missing or unreadable value is 0.
     */
    public static Position parsePosition(JSONObject data) {
        return new Position(data.optDouble(Constants.kLatitude, 0), data.optDouble(Constants.kLongitude, 0));
    }
}
