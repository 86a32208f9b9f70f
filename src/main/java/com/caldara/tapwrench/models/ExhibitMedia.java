/*
 * Describes one media file of an exhibit by id, type and file key, built from JSON, from a bare
 * image key, or from a parcel. When the JSON gives no media type, the type falls back to the IMAGE
 * constant.
 */
package com.caldara.tapwrench.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.shared.Helpers;

import org.json.JSONObject;

/**
 * One media file of an exhibit: an image, audio or video, named by its file key.
 */
public class ExhibitMedia implements Parcelable {
    /**
     * Default media type for JSON without one, and the fixed type of the key-only constructor.
     */
    public static final String IMAGE = "Image";

    private int mediaId;
    private String mediaType;
    private String fileKey;

    public ExhibitMedia(JSONObject data) {
        mediaId = data.optInt(Constants.kExhibitItemMediaId);
        // optString's fallback applies only when the key is absent, so a missing type becomes
        // "Image".
        mediaType = Helpers.sanitizeNotNull(data.optString(Constants.kMediaType, IMAGE));
        fileKey = Helpers.sanitizeNotNull(data.optString(Constants.kFileKey));
    }

    /**
     * For when only an image key is known; mediaId stays 0.
     */
    public ExhibitMedia(String imageFileKey) {
        mediaType = IMAGE;
        fileKey = imageFileKey;
    }

    protected ExhibitMedia(Parcel in) {
        mediaId = in.readInt();
        mediaType = in.readString();
        fileKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaId);
        dest.writeString(mediaType);
        dest.writeString(fileKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExhibitMedia> CREATOR = new Creator<ExhibitMedia>() {
        public ExhibitMedia createFromParcel(Parcel in) {
            return new ExhibitMedia(in);
        }

        public ExhibitMedia[] newArray(int size) {
            return new ExhibitMedia[size];
        }
    };

    public int getMediaId() {
        return mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getFileKey() {
        return fileKey;
    }

    @Override
    public String toString() {
        // For a key "abc" of type Image this gives ExhibitMedia{Image abc}.
        return "ExhibitMedia{" + mediaType + " " + fileKey + '}';
    }
}
