/*
 * Extends ModuleConfig with one string field, appended to the parcel after every field the
 * superclass writes.
 */
package com.caldara.tapwrench.configs;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.shared.Helpers;

import java.util.Map;

/**
 * A module that stands for a page of the site; its address is the "URL" entry.
 */
public class PageConfig extends ModuleConfig {

    private String url;

    //region Parcelable Implementation
    public static Parcelable.Creator<PageConfig> CREATOR = new Parcelable.Creator<PageConfig>() {
        public PageConfig createFromParcel(Parcel in) {
            return new PageConfig(in);
        }

        public PageConfig[] newArray(int size) {
            return new PageConfig[size];
        }
    };
    //endregion

    public PageConfig(Map<String, Object> fileContentsMap) {
        super(fileContentsMap);
        // Read from the same map that the superclass keeps in config.
        url = Helpers.getString(fileContentsMap.get(Constants.kURL));
    }

    public PageConfig(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes it after super.writeToParcel; reading
        // it first would take a superclass value instead.
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
    }

    public String getUrl() {
        return url;
    }
}
