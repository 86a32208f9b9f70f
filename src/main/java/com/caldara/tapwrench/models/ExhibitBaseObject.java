/*
 * Holds the fields shared by exhibit-like records (id, active flag, location type, address,
 * position, name, HTML detail and creation date) and moves them through an Android Parcel.
 * Subclasses call the Parcel constructor and writeToParcel first and then append their own fields,
 * so the base field order must stay fixed and identical on both sides. Equality and hashing use
 * only the id, so two objects of the same class with the same id are interchangeable in sets and
 * maps.
 */
package com.caldara.tapwrench.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;

import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.util.StringUtil;

import java.util.Date;

/**
 * A base exhibit like object.
 * In some places, this may be an exhibit. In other places, it may be an exhibit item.
 * And other places, it may be something else.
 */
public class ExhibitBaseObject implements Parcelable{


    protected Integer objectId;
    protected boolean isActive;
    protected int locationItemType;

    protected String fullAddress;
    protected Position position;
    protected String name;
    protected String detail;

    protected Date dateCreated;

    public ExhibitBaseObject() {

        super();

        // Defaults give a new object id 0, an active flag, type None and empty strings, while
        // position and date stay null until set.
        objectId = 0;
        isActive = true;
        locationItemType = Constants.LocationElementType.None.getmValue();
        fullAddress = "";
        name = "";
        detail = "";

    }


    /**
     * Parcelable
     * @param in
     */
    public ExhibitBaseObject(Parcel in){
        // Runs the no-arg constructor first so any field the parcel does not hold keeps its
        // default, and the reads below must follow the exact order used by writeToParcel.
        this();
        objectId = in.readInt();
        isActive = in.readInt() == 1;
        name = in.readString();
        detail = in.readString();
        fullAddress = in.readString();
        locationItemType = in.readInt();
        long t = in.readLong();
        // -1 is the marker for a missing date, mirroring the write side.
        dateCreated = t == -1 ? null : new Date(t);
        // A Position is always built here, even when the writer had none, so a null position comes
        // back as all zeros, which hasPosition reports as absent.
        position = new Position();
        position.setX(in.readInt());
        position.setY(in.readInt());
        position.setLatitude(in.readDouble());
        position.setLongitude(in.readDouble());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt( objectId );
        dest.writeInt( isActive  ? 1 : 0 );
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeString(fullAddress);
        dest.writeInt(locationItemType);
        // Dates travel as epoch milliseconds, with -1 standing for null.
        dest.writeLong(dateCreated == null ? -1 : dateCreated.getTime());
        // Position fields
        int _x = 0;
        int _y = 0;
        double _lat = 0;
        double _lng = 0;
        // Without a position, zeros are written for all four values so the reader can always
        // consume the same fixed layout.
        if (position != null){
            _x = position.getX();
            _y = position.getY();
            _lat = position.getLatitude();
            _lng = position.getLongitude();
        }
        dest.writeInt(_x);
        dest.writeInt(_y);
        dest.writeDouble(_lat);
        dest.writeDouble(_lng);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Creator<ExhibitBaseObject> CREATOR = new Creator<ExhibitBaseObject>() {
        public ExhibitBaseObject createFromParcel(Parcel in) {
            return new ExhibitBaseObject(in);
        }

        public ExhibitBaseObject[] newArray(int size) {
            return new ExhibitBaseObject[size];
        }
    };

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    /**
     * A zero latitude or longitude counts as no position, so for example (0.0, 12.5) gives false
     * even though a Position object exists.
     */
    public boolean hasPosition(){
        return  (this.position != null)
                && (this.position.getLatitude() != 0)
                && (this.position.getLongitude() != 0);
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }


    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public int getLocationItemType() {
        return locationItemType;
    }

    public void setLocationItemType(int locationItemType) {
        this.locationItemType = locationItemType;
    }

    public boolean hasFullAddress(){
        return !StringUtil.isNullOrEmpty(this.fullAddress);
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Spanned getDetailFromHTML(){
        return StringUtil.fromHtml( this.getDetail() );
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check keeps an ExhibitItem and an ExhibitItemCollection with the same id
        // from comparing equal.
        if (o == null || getClass() != o.getClass()) return false;

        ExhibitBaseObject that = (ExhibitBaseObject) o;

        return objectId.equals(that.objectId);

    }

    @Override
    public int hashCode() {
        // Returns the unboxed id, consistent with equals comparing only objectId.
        return objectId;
    }

    @Override
    public String toString() {
        return "ExhibitBaseObject{" + "id=" + objectId + "name='" + name + '\'' +
                ", detail='" + detail + '\'' +
                ", dateCreated=" + dateCreated +
                ", position=" + position +
                '}';
    }
}
