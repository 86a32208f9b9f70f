/*
 * Holds the settings for a blog page, built either from a parsed config map or from a Parcel. It
 * adds no fields, so both constructors and writeToParcel pass straight through to PageConfig, and
 * the parcel layout is whatever PageConfig writes.
 */
package com.caldara.tapwrench.configs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class BlogConfig extends PageConfig {
    public static final String BLOG = "BLOG";

    //region Parcelable Implementation
    public static Parcelable.Creator<BlogConfig> CREATOR = new Parcelable.Creator<BlogConfig>() {
        // Goes through the Parcel constructor, so the read order is the one PageConfig defines.
        public BlogConfig createFromParcel(Parcel in) {
            return new BlogConfig(in);
        }

        public BlogConfig[] newArray(int size) {
            return new BlogConfig[size];
        }
    };
    //endregion

    public BlogConfig(Map<String, Object> fileContentsMap) {
        super(fileContentsMap);
    }

    public BlogConfig(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
