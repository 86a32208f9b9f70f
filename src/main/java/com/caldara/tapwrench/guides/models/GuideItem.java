/*
 * Builds a guide from the server's JSON, carries it between screens as a Parcelable, and counts
 * how many of its stops the user has visited. The JSON constructor and the Parcel constructor fill
 * the same six fields, and the Parcel one must read them in the exact order writeToParcel writes
 * them. Locations stay null when the JSON has no locations array and can be filled later through
 * setLocations once the full guide arrives, so hasLocations tells an unloaded guide from one whose
 * list is merely empty.
 */
package com.caldara.tapwrench.guides.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldara.tapwrench.models.SiteTag;
import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.shared.Helpers;
import com.caldara.tapwrench.util.StringUtil;

import java.util.ArrayList;

import io.realm.Realm;
import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A guide: a named, ordered tour of locations, tagged with site tags. The list of guides comes
 * without locations; they are null until the guide itself is fetched.
 */
public class GuideItem implements Parcelable {
    private Integer guideId;
    private String name;
    private int displayOrder;
    private String coverImageURL;
    /**
     * Created at declaration so both constructors can add to it; an absent categories array leaves
     * it empty rather than null.
     */
    private RealmList<SiteTag> categories = new RealmList<>();
    private ArrayList<GuideLocation> locations;

    /**
     * Id and name use getInt and getString, so a missing key throws JSONException; display order
     * falls back to 0 and the cover URL to the empty string through optInt and optString.
     */
    public GuideItem(JSONObject data) throws JSONException {
        guideId = data.getInt(Constants.kGuideId);
        name = Helpers.sanitizeNotNull(data.getString(Constants.kName));
        displayOrder = data.optInt(Constants.kDisplayOrder);
        coverImageURL = Helpers.sanitizeNotNull(data.optString(Constants.kCoverImageURL));
        JSONArray tags = data.optJSONArray(Constants.kCategories);
        // The null check sits in the loop condition, so a response without tags runs zero
        // iterations instead of throwing.
        for (int i = 0; tags != null && i < tags.length(); i++) categories.add(new SiteTag(tags.getJSONObject(i)));
        JSONArray stops = data.optJSONArray(Constants.kLocations);
        // The list is created only when the key exists: a list entry without it keeps locations
        // null, while an empty array gives an empty list and hasLocations true.
        if (stops != null) {
            locations = new ArrayList<>();
            for (int i = 0; i < stops.length(); i++) locations.add(new GuideLocation(stops.getJSONObject(i)));
        }
    }

    protected GuideItem(Parcel in) {
        guideId = in.readInt();
        name = in.readString();
        displayOrder = in.readInt();
        coverImageURL = in.readString();
        // Reads into the list built by the field initializer, which has already run when this body
        // starts.
        in.readTypedList(categories, SiteTag.CREATOR);
        // Parcel's typed lists encode null as a count of -1, so a guide parcelled before its
        // locations arrived comes back with locations still null.
        locations = in.createTypedArrayList(GuideLocation.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(guideId);
        dest.writeString(name);
        dest.writeInt(displayOrder);
        dest.writeString(coverImageURL);
        dest.writeTypedList(categories);
        dest.writeTypedList(locations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GuideItem> CREATOR = new Creator<GuideItem>() {
        public GuideItem createFromParcel(Parcel in) {
            return new GuideItem(in);
        }

        public GuideItem[] newArray(int size) {
            return new GuideItem[size];
        }
    };

    public Integer getGuideId() {
        return guideId;
    }

    public String getName() {
        return name;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public boolean hasCoverImage() {
        return !StringUtil.isNullOrEmpty(coverImageURL);
    }

    public String getCoverImageURL() {
        return coverImageURL;
    }

    /**
     * The guide's tags, to be queried; they are held in memory, so the realm only names the store
     * the query runs in.
     */
    public RealmList<SiteTag> getCategories(Realm realm) {
        return categories;
    }

    public boolean hasLocations() {
        return locations != null;
    }

    public ArrayList<GuideLocation> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<GuideLocation> locations) {
        this.locations = locations;
    }

    /**
     * Iterates locations directly, so call it only when hasLocations is true; each stop's visited
     * flag is read from the device preferences.
     */
    public int visitedLocationsCount(Context context) {
        int count = 0;
        for (GuideLocation location : locations) {
            if (location.isVisited(context)) count++;
        }
        return count;
    }
}
