/*
 * Site tag parsed from JSON and passed between screens as a Parcelable; the JSON constructor
 * requires both id and name.
 */
package com.caldara.tapwrench.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tag of the site, by which guides (and other items) are categorised and filtered.
 */
public class SiteTag implements Parcelable {
    private Integer siteTagId;
    private String name;

    public SiteTag(JSONObject data) throws JSONException {
        // getInt and getString throw JSONException when a key is missing, so a tag without an id
        // or a name aborts the parse of whatever contains it.
        siteTagId = data.getInt("SiteTagId");
        name = data.getString("Name");
    }

    /**
     * Reads the id and then the name, the order writeToParcel writes them.
     */
    protected SiteTag(Parcel in) {
        siteTagId = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(siteTagId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SiteTag> CREATOR = new Creator<SiteTag>() {
        public SiteTag createFromParcel(Parcel in) {
            return new SiteTag(in);
        }

        public SiteTag[] newArray(int size) {
            return new SiteTag[size];
        }
    };

    public Integer getSiteTagId() {
        return siteTagId;
    }

    public String getName() {
        return name;
    }
}
