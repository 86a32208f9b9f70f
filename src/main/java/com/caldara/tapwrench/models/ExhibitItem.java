/*
 * Extends the base exhibit record with a collection id, a media list, a quick lookup code, a
 * banner image key and the raw JSON it was parsed from. Instances come from server JSON, from a
 * whole collection treated as one item, from a map location or from a Parcel, and can be turned
 * back into a GeographicMapLocation. The Parcel form appends collection id, lookup code and media
 * after the base fields; bannerImage and config are not written, so they come back null after a
 * round trip.
 */
package com.caldara.tapwrench.models;

import android.os.Parcel;
import android.util.Log;

import com.caldara.tapwrench.shared.Helpers;
import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.util.PositionUtil;
import com.caldara.tapwrench.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitItem extends ExhibitBaseObject {

    private Integer collectionId;

    private ArrayList<ExhibitMedia> media;

    // ex: "30148_S_06"

    public String quickLookupCode;

    public String bannerImage;

    public JSONObject config;


    public ExhibitItem() {
        super();

        media = new ArrayList<>();
        collectionId = 0;
        // Overrides the base default so plain items are tagged as ExhibitItem; the collection
        // constructor replaces this value again.
        locationItemType = Constants.LocationElementType.ExhibitItem.getmValue();
    }

    public ExhibitItem(JSONObject config) {
        this();

        // Any JSONException ends parsing at the failing key and is only logged: fields read before
        // it keep their values and the rest keep their defaults, so a missing Media array leaves
        // media empty and config null.
        try {

            this.objectId = config.getInt("LocatorMapLocationId");

            // IsActive may come as either an int or a boolean
            int intCheck = config.optInt("IsActive", -1);
            // optInt yields -1 when IsActive is a boolean, which sends it to getBoolean; a numeric
            // value counts as active only when it is exactly 1, so 2 gives false.
            if (intCheck >= 0) {
                this.isActive = config.getInt("IsActive") == 1;
            } else {
                this.isActive = config.getBoolean("IsActive");
            }

            this.collectionId = config.getInt("ExhibitCollectionId");

            this.name = Helpers.sanitizeNotNull(config.getString("Name"));
            this.detail = Helpers.sanitizeNotNull(config.getString("Description"));

            this.dateCreated = Helpers.convertStringToDate(config.getString("DateCreated"), Constants.DateFormatType.DATE_TIME_UNIVERSAL);

            this.position = PositionUtil.parsePosition(config);

            this.quickLookupCode = Helpers.sanitizeNotNull(config.getString("QuickLookupCode"));

            this.fullAddress = Helpers.getAddressFromData(config);

            JSONArray mediaArr = config.getJSONArray("Media");
            for (int i = 0; i < mediaArr.length(); i++) {
                media.add(new ExhibitMedia(mediaArr.getJSONObject(i)));
            }

            // config is stored last, so it is non-null only when every earlier read succeeded.
            this.config = config;

        } catch (JSONException e) {
            Log.v("ExhibitItem", e.getMessage());
        }
    }

    /**
     * This will be the ExhibitItem for the ExhibitItemCollection target.
     *
     * @param collection
     */
    public ExhibitItem(ExhibitItemCollection collection) {
        this();

        try {

            // A collection stands in as its own item, so both objectId and collectionId take the
            // collection's id.
            this.objectId = collection.getObjectId();
            this.collectionId = collection.getObjectId();
            this.isActive = collection.isActive();

            this.name = Helpers.sanitizeNotNull(collection.getName());
            this.detail = Helpers.sanitizeNotNull(collection.getDetail());

            this.dateCreated = collection.getDateCreated();

            this.position = collection.getPosition();
            this.fullAddress = collection.getFullAddress();
            this.bannerImage = collection.getImageFileKey();

            // The banner image key becomes the item's single media entry.
            this.media.add(new ExhibitMedia(this.bannerImage));

            // Copies the collection's type, replacing the ExhibitItem type set by this(), so the
            // item matches the collection it came from.
            this.locationItemType = collection.getLocationItemType();

        } catch (RuntimeException e) {
            Log.v("ExhibitItem", e.getMessage());
        }
    }

    /**
     * Parcelable
     *
     * @param in
     */
    public ExhibitItem(Parcel in) {
        // The base reads must run first because writeToParcel writes the base fields before the
        // fields below.
        super(in);

        collectionId = in.readInt();
        quickLookupCode = in.readString();
        // readTypedList fills an existing list, so the list is created before the read.
        media = new ArrayList<>();
        in.readTypedList(media, ExhibitMedia.CREATOR);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(collectionId);
        dest.writeString(quickLookupCode);
        dest.writeTypedList(media);
    }

    public static Creator<ExhibitItem> CREATOR = new Creator<ExhibitItem>() {
        public ExhibitItem createFromParcel(Parcel in) {
            return new ExhibitItem(in);
        }

        public ExhibitItem[] newArray(int size) {
            return new ExhibitItem[size];
        }
    };

    public Integer getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Integer collectionId) {
        this.collectionId = collectionId;
    }

    public ArrayList<ExhibitMedia> getMedia() {
        return media;
    }

    public void setMedia(ArrayList<ExhibitMedia> media) {
        this.media = media;
    }

    public boolean hasQuickLookupCode() {
        return !StringUtil.isNullOrEmpty(this.quickLookupCode);
    }

    public JSONObject getConfig() {
        return config;
    }

    /**
     * TODO Set the collectionid, the map link locator ID, etc
     * @param exhibitObject
     */
    public ExhibitItem(GeographicMapLocation exhibitObject) {
        // Calls super() rather than this(), so media comes only from the location,
        // locationItemType stays at the base None value and quickLookupCode stays null.
        super();
        setObjectId(exhibitObject.getLocationId());
        setCollectionId(exhibitObject.getLocationId());
        setName(exhibitObject.getName());
        setDetail(exhibitObject.getDetail());
        setFullAddress(exhibitObject.getAddress());
        setPosition(exhibitObject.getPosition());
        setMedia(exhibitObject.getMedia());
    }

    public GeographicMapLocation getMapLocation( String category ){
        GeographicMapLocation location = this.getMapLocation();
        // Same as the no-argument form, plus the given category on the returned location.
        location.addCategory( category );

        return location;
    }

    public GeographicMapLocation getMapLocation( ) {
        GeographicMapLocation location = new GeographicMapLocation();
        location.setId(this.objectId);
        location.setLocationId(this.objectId);
        location.setName(this.name);
        location.setDetail(this.detail);
        location.setAddress(this.fullAddress);
        location.setPosition(this.position);

        location.setMedia(this.media);
        return location;
    }


    @Override
    public String toString() {
        return "ExhibitItem{" +
                ", quickLookupCode='" + quickLookupCode + '\'' +
                ", media=" + media +
                '}' + super.toString()  ;
    }
}
