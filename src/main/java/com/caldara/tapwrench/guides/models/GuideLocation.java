/*
 * Parses one guide stop from JSON, passes it between screens as a Parcelable, and keeps a
 * per-device visited flag for it in a private SharedPreferences file keyed by the stop's source
 * id. markVisited and isVisited read and write that same file, and a guide counts its visited
 * stops through isVisited. Parcel reading mirrors writeToParcel field for field, and the position
 * travels as just its latitude and longitude.
 */
package com.caldara.tapwrench.guides.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldara.tapwrench.models.Position;
import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.shared.Helpers;
import com.caldara.tapwrench.util.PositionUtil;
import com.caldara.tapwrench.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stop of a guide: the site item it shows (source id and type), its HTML details, image, place
 * and address. Whether the user has opened it is kept on the device.
 */
public class GuideLocation implements Parcelable {
    /**
     * Name of the preferences file that holds one boolean per visited source id.
     */
    private static final String PREF_VISITED_LOCATIONS = "PREF_VISITED_GUIDE_LOCATIONS";

    private String sourceId;
    private int locationType;
    private String name;
    private String details;
    private String detailImageURL;
    private Position position;
    private String address;

    public GuideLocation(JSONObject data) throws JSONException {
        // Source id and name are required (getString throws when they are missing); the other
        // fields fall back to 0 or the empty string.
        sourceId = data.getString("SourceId");
        locationType = data.optInt(Constants.kLocationType);
        name = Helpers.sanitizeNotNull(data.getString(Constants.kName));
        details = Helpers.sanitizeNotNull(data.optString("Details"));
        detailImageURL = Helpers.sanitizeNotNull(data.optString("DetailImageURL"));
        position = PositionUtil.parsePosition(data);
        address = Helpers.sanitizeNotNull(data.optString(Constants.kAddress));
    }

    protected GuideLocation(Parcel in) {
        sourceId = in.readString();
        locationType = in.readInt();
        name = in.readString();
        details = in.readString();
        detailImageURL = in.readString();
        // Java evaluates arguments left to right, so the first double read is the latitude,
        // matching the write order; the image-map x and y are not parcelled and come back as 0.
        position = new Position(in.readDouble(), in.readDouble());
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceId);
        dest.writeInt(locationType);
        dest.writeString(name);
        dest.writeString(details);
        dest.writeString(detailImageURL);
        dest.writeDouble(position.getLatitude());
        dest.writeDouble(position.getLongitude());
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GuideLocation> CREATOR = new Creator<GuideLocation>() {
        public GuideLocation createFromParcel(Parcel in) {
            return new GuideLocation(in);
        }

        public GuideLocation[] newArray(int size) {
            return new GuideLocation[size];
        }
    };

    public String getSourceId() {
        return sourceId;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public boolean hasDetailImage() {
        return !StringUtil.isNullOrEmpty(detailImageURL);
    }

    public String getDetailImageURL() {
        return detailImageURL;
    }

    /**
     * A latitude or longitude of exactly 0 counts as no place.
     */
    public boolean hasLocation() {
        // For example, latitude 52.1 with longitude 0.0 yields false.
        return position.getLatitude() != 0 && position.getLongitude() != 0;
    }

    public Position getPosition() {
        return position;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Keyed only by source id, so stops of different guides that share a source id share their
     * visited state; apply updates the in-memory preferences at once, so isVisited sees the change
     * right away while the disk write happens later.
     */
    public void markVisited(Context context) {
        context.getSharedPreferences(PREF_VISITED_LOCATIONS, Context.MODE_PRIVATE).edit().putBoolean(sourceId, true).apply();
    }

    public boolean isVisited(Context context) {
        // Returns false for any id that was never marked.
        return context.getSharedPreferences(PREF_VISITED_LOCATIONS, Context.MODE_PRIVATE).getBoolean(sourceId, false);
    }
}
