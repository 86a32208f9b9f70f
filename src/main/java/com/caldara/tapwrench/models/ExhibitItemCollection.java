/*
 * Models an exhibit collection: the shared base fields plus an image file key, a menu-button flag
 * and the exhibit items it contains. The JSON constructor fills all of these except the flag and,
 * unlike ExhibitItem, turns JSON errors into a thrown Exception; the Parcel form appends image
 * key, flag and items after the base fields. getMapLocation exposes the collection as one map
 * location tagged with its own name as category.
 */
package com.caldara.tapwrench.models;

import android.os.Parcel;
import android.util.Log;

import com.caldara.tapwrench.shared.Helpers;
import com.caldara.tapwrench.shared.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitItemCollection extends ExhibitBaseObject{

    private String imageFileKey;
    private boolean shouldShowMenuButton;

    private List<ExhibitItem> items;

    public ExhibitItemCollection() {
        super();
        imageFileKey = "";
        items = new ArrayList<>();
        // Tags the object as a collection; ExhibitItem(ExhibitItemCollection) copies this type
        // onto the item it builds.
        locationItemType = Constants.LocationElementType.ExhibitCollection.getmValue();
    }

    public ExhibitItemCollection(JSONObject data) throws Exception{
        this();

        try {

            // Accepts either id key, preferring ID when both exist.
            if(data.has("ID")) {
                this.objectId = data.getInt("ID");
            } else {
                this.objectId = data.getInt("ExhibitCollectionId");
            }
            this.name = Helpers.sanitizeNotNull( data.getString("Name") );
            this.detail =  Helpers.sanitizeNotNull( data.getString("Description") );
            if(this.detail != null){
                // Newlines become <br /> so line breaks survive when the detail is rendered as
                // HTML through getDetailFromHTML.
                this.detail = this.detail.replace("\n", "<br />");
            }
            this.dateCreated = Helpers.convertStringToDate( data.getString("DateCreated"), Constants.DateFormatType.DATE_TIME_UNIVERSAL);
            this.imageFileKey = Helpers.sanitizeNotNull( data.getString("ImageFileKey") );

            this.fullAddress = Helpers.getAddressFromData( data );

            // getString turns a numeric or boolean IsActive into its text form before
            // Helpers.parseBoolean reads it.
            this.isActive = Helpers.parseBoolean( data.getString("IsActive" ) );

            Log.i("ExhibitItemCollection", "ExhibitItemCollection: TRUE/FALSE " + isActive);

            // A position needs both keys, and if either is missing or not a number the collection
            // gets an empty Position instead.
            if(data.has("Latitude") && data.has("Longitude")) {
                try {
                    this.position = new Position(data.getDouble("Latitude"), data.getDouble("Longitude"));
                } catch (JSONException e) {
                    this.position = new Position();
                }
            }else{
                this.position = new Position();
            }

            items =  new ArrayList<>();

            // Items is optional, and each entry goes through ExhibitItem(JSONObject), which logs
            // its own JSON errors, so a malformed item is still added with partial fields rather
            // than failing the collection.
            if(data.has("Items")) {
                JSONArray locations = data.getJSONArray("Items");
                for (int i = 0; i < locations.length(); i++) {
                    items.add(new ExhibitItem(locations.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            Log.v("ExhibitItemCollection", e.getMessage() );
            // Any other missing or mistyped key aborts construction, with the JSON message wrapped
            // in the new Exception.
            throw new Exception("Exhibits.ExhibitItemCollection: <" + e.getMessage() + ">");
        }
    }


    /**
     * Parcelable
     * @param in
     */
    public ExhibitItemCollection(Parcel in){
        super(in);
        imageFileKey = in.readString();
        // The menu flag travels as an int, 1 for true, matching writeToParcel.
        shouldShowMenuButton = in.readInt() == 1;

        items = new ArrayList<>();
        // Nested items are rebuilt with ExhibitItem.CREATOR, so they follow ExhibitItem's own
        // parcel layout.
        in.readTypedList(items, ExhibitItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(imageFileKey);
        dest.writeInt(shouldShowMenuButton ? 1 : 0);
        dest.writeTypedList(this.items);
    }

    public static Creator<ExhibitItemCollection> CREATOR = new Creator<ExhibitItemCollection>() {
        public ExhibitItemCollection createFromParcel(Parcel in) {
            return new ExhibitItemCollection(in);
        }

        public ExhibitItemCollection[] newArray(int size) {
            return new ExhibitItemCollection[size];
        }
    };

    public GeographicMapLocation getMapLocation(){
        GeographicMapLocation location = new GeographicMapLocation();
        location.setId( this.objectId );
        location.setLocationId( this.objectId );
        location.setName( this.name );
        location.setDetail( this.detail );
        location.setImageFileKey( this.imageFileKey );
        location.setPosition( this.position );
        // Only id, name, detail, image key and position are copied, so address and items are not
        // carried over.
        location.addCategory(this.name);
        return location;
    }

    public String getImageFileKey() {
        return imageFileKey;
    }

    public void setImageFileKey(String imageFileKey) {
        this.imageFileKey = imageFileKey;
    }

    public boolean isShouldShowMenuButton() {
        return shouldShowMenuButton;
    }

    public void setShouldShowMenuButton(boolean shouldShowMenuButton) {
        this.shouldShowMenuButton = shouldShowMenuButton;
    }

    public List<ExhibitItem> getItems() {
        return items;
    }

    public void setItems(List<ExhibitItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "ExhibitItemCollection{" +
                ", imageFileKey='" + imageFileKey + '\'' +
                ", items=" +  items +
                '}' + super.toString();
    }
}
