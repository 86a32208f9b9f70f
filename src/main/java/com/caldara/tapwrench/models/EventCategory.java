/*
 * Category of calendar events, built from JSON, through setters on an empty instance, or from a
 * parcel, and compared by id.
 */
package com.caldara.tapwrench.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A calendar's category of events. Two categories are the same when their ids match.
 */
public class EventCategory implements Parcelable {
    private Long id;
    private String name;

    /**
     * Leaves id and name null until the setters fill them.
     */
    public EventCategory() {
    }

    public EventCategory(JSONObject data) throws JSONException {
        // Both keys are required; a missing one throws JSONException.
        id = data.getLong("Id");
        name = data.getString("Name");
    }

    protected EventCategory(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventCategory> CREATOR = new Creator<EventCategory>() {
        public EventCategory createFromParcel(Parcel in) {
            return new EventCategory(in);
        }

        public EventCategory[] newArray(int size) {
            return new EventCategory[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // While id is null this returns false for every argument, the object itself included.
        return o instanceof EventCategory && id != null && id.equals(((EventCategory) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and equal ids share the Long's hash.
        return id == null ? 0 : id.hashCode();
    }
}
