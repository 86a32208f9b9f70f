/*
 * Holds the settings for an exhibits module: which collection to show, a day count, and how action
 * rows look (text, icons, icon names, text colour). Values come either from a parsed config map,
 * with defaults for most keys, or from a Parcel written by writeToParcel. The parcel order differs
 * from the field order, so the Parcel constructor and writeToParcel must be changed together.
 * Equality adds only the collection ID to the superclass test.
 */
package com.caldara.tapwrench.configs;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldara.tapwrench.shared.Helpers;
import com.caldara.tapwrench.util.StringUtil;

import java.util.Map;

public class ExhibitsModuleConfig extends ModuleConfig {
    public static final String EXHIBITS = "EXHIBITS";
    public static final String EXHIBITS_COLLECTION_V2 = "EXHIBITS_COLLECTION_V2";
    public static final String EXHIBITS_V2 = "EXHIBITS_V2";

    //region Private Members
    /* Identifies the collection of exhibits data that we want to show to the user. */
    private long collectionID;
    /**
     * Parsed from "NoOfDays" with 7 as the default argument.
     */
    private int noOfDays;
    /**
     * Read without a default argument, unlike the two action flags, which default to true.
     */
    private boolean exhibitCodeSupport;
    private boolean hasActionText;
    private boolean hasActionIcons;
    /**
     * The four icon names default to "exhibits_audio", "exhibits_location", "exhibits_share" and
     * "exhibits_video".
     */
    private String audioIconName;
    private String locationIconName;
    private String shareIconName;
    private String videoIconName;
    /**
     * Kept as a string. hasActionTextColor checks it only for null or empty, not for format.
     */
    private String actionTextColor;
    //endregion

    //region Parcelable Implementation
    public static Parcelable.Creator<ExhibitsModuleConfig> CREATOR = new Parcelable.Creator<ExhibitsModuleConfig>() {
        public ExhibitsModuleConfig createFromParcel(Parcel in) {
            return new ExhibitsModuleConfig(in);
        }

        public ExhibitsModuleConfig[] newArray(int size) {
            return new ExhibitsModuleConfig[size];
        }
    };
    //endregion

    public ExhibitsModuleConfig(Map<String, Object> fileContentsMap) {
        super(fileContentsMap);

        // Parsed with no explicit default, unlike NoOfDays below, which passes 7.
        collectionID = Helpers.parseLong(fileContentsMap.get("CollectionId"));
        noOfDays = Helpers.parseInt(fileContentsMap.get("NoOfDays"), 7);
        exhibitCodeSupport = Helpers.getBoolean(fileContentsMap.get("ExhibitCodeSupport"));
        // Both action flags pass true as the default, so a map without these keys gets action text
        // and icons.
        hasActionText = Helpers.getBoolean(fileContentsMap.get("HasActionText"), true);
        hasActionIcons = Helpers.getBoolean(fileContentsMap.get("HasActionIcons"), true);
        audioIconName = Helpers.getString(fileContentsMap.get("AudioIcon"), "exhibits_audio");
        locationIconName = Helpers.getString(fileContentsMap.get("LocationIcon"), "exhibits_location");
        shareIconName = Helpers.getString(fileContentsMap.get("ShareIcon"), "exhibits_share");
        videoIconName = Helpers.getString(fileContentsMap.get("VideoIcon"), "exhibits_video");
        actionTextColor = Helpers.getString(fileContentsMap.get("ActionTextColor"), "0053A1");
    }

    /**
     * Read order must match writeToParcel field for field: collection ID, days, icons flag, four
     * icon names, text flag, colour, exhibit code flag.
     */
    public ExhibitsModuleConfig(Parcel in) {
        super(in);
        collectionID = in.readLong();
        noOfDays = in.readInt();
        // Booleans travel as ints. Only 1 reads back as true, and any other value reads as false.
        hasActionIcons = (in.readInt() == 1);
        audioIconName = in.readString();
        locationIconName = in.readString();
        shareIconName = in.readString();
        videoIconName = in.readString();
        hasActionText = (in.readInt() == 1);
        actionTextColor = in.readString();
        exhibitCodeSupport = (in.readInt() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(collectionID);
        dest.writeInt(noOfDays);
        // Written as 1 or 0 so the constructor's == 1 test restores the flag.
        dest.writeInt(hasActionIcons ? 1 : 0);
        dest.writeString(audioIconName);
        dest.writeString(locationIconName);
        dest.writeString(shareIconName);
        dest.writeString(videoIconName);
        dest.writeInt(hasActionText ? 1 : 0);
        dest.writeString(actionTextColor);
        // Written last to match the constructor, which reads it after the colour.
        dest.writeInt(exhibitCodeSupport ? 1 : 0);
    }

    public long getCollectionID() {
        return collectionID;
    }

    public void setCollectionID(long collectionID) {
        this.collectionID = collectionID;
    }

    public int getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(int noOfDays) {
        this.noOfDays = noOfDays;
    }

    public boolean isExhibitCodeSupport() {
        return exhibitCodeSupport;
    }

    public boolean hasActionText() {
        return hasActionText;
    }

    /**
     * Returns false for a null or empty colour string, and true for anything else.
     */
    public boolean hasActionTextColor() {
        return !StringUtil.isNullOrEmpty(actionTextColor);
    }

    public String getActionTextColor() {
        return actionTextColor;
    }

    public boolean hasActionIcons() {
        return hasActionIcons;
    }

    public String getAudioIconName() {
        return audioIconName;
    }

    public String getLocationIconName() {
        return locationIconName;
    }

    public String getShareIconName() {
        return shareIconName;
    }

    public String getVideoIconName() {
        return videoIconName;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o))
            return false;

        ExhibitsModuleConfig obj = (ExhibitsModuleConfig) o;
        // Only the collection ID is added to the superclass comparison. Configs that differ only
        // in days, flags, icons or colour compare equal.
        return (this.collectionID == obj.getCollectionID());
    }
}
