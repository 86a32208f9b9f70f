package com.caldara.tapwrench.configs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * Guides read the same settings as exhibits: days of upcoming events, action icons and text colour.
 */
public class GuidesConfig extends ExhibitsModuleConfig {

    //region Parcelable Implementation
    public static Parcelable.Creator<GuidesConfig> CREATOR = new Parcelable.Creator<GuidesConfig>() {
        public GuidesConfig createFromParcel(Parcel in) {
            return new GuidesConfig(in);
        }

        public GuidesConfig[] newArray(int size) {
            return new GuidesConfig[size];
        }
    };
    //endregion

    public GuidesConfig(Map<String, Object> fileContentsMap) {
        super(fileContentsMap);
    }

    public GuidesConfig(Parcel in) {
        super(in);
    }
}
