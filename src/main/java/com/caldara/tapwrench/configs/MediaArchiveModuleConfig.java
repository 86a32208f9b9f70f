/*
 * Config for media archive modules; it adds only a check for which of the two kind strings the
 * module entry carries.
 */
package com.caldara.tapwrench.configs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class MediaArchiveModuleConfig extends ModuleConfig {
    public static final String MEDIAARCHIVE = "MEDIAARCHIVE";
    public static final String MEDIAARCHIVE_V2 = "MEDIAARCHIVE_V2";

    //region Parcelable Implementation
    public static Parcelable.Creator<MediaArchiveModuleConfig> CREATOR = new Parcelable.Creator<MediaArchiveModuleConfig>() {
        public MediaArchiveModuleConfig createFromParcel(Parcel in) {
            return new MediaArchiveModuleConfig(in);
        }

        public MediaArchiveModuleConfig[] newArray(int size) {
            return new MediaArchiveModuleConfig[size];
        }
    };
    //endregion

    public MediaArchiveModuleConfig(Map<String, Object> fileContentsMap) {
        super(fileContentsMap);
    }

    public MediaArchiveModuleConfig(Parcel in) {
        super(in);
    }

    public boolean isSecondVersion() {
        // Calling equals on the constant means a null kind gives false; kind "MEDIAARCHIVE" also
        // gives false.
        return MEDIAARCHIVE_V2.equals(getKind());
    }
}
