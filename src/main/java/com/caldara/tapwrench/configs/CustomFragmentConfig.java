/*
 * Holds the settings for a module that names a fragment to show, adding one string to what
 * ModuleConfig carries. The string is read from the map key "CustomModule" or from a Parcel. The
 * parcel layout is the ModuleConfig fields followed by that string, and equality adds a name
 * comparison to the superclass test.
 */
package com.caldara.tapwrench.configs;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldara.tapwrench.shared.Helpers;

import java.util.Map;

public class CustomFragmentConfig extends ModuleConfig {

    public static final String CUSTOM = "CUSTOM";

    //region Private Members
    private String fragmentName;
    //endregion

    //region Parcelable Implementation
    public static Parcelable.Creator<CustomFragmentConfig> CREATOR = new Parcelable.Creator<CustomFragmentConfig>() {
        public CustomFragmentConfig createFromParcel(Parcel in) {
            return new CustomFragmentConfig(in);
        }

        public CustomFragmentConfig[] newArray(int size) {
            return new CustomFragmentConfig[size];
        }
    };
    //endregion

    public CustomFragmentConfig(Map<String, Object> fileContentsMap) {
        super(fileContentsMap);
        // The superclass reads its own keys first, then the fragment name comes from the
        // "CustomModule" entry of the same map.
        fragmentName = Helpers.getString(fileContentsMap.get("CustomModule"));
    }

    public CustomFragmentConfig(Parcel in) {
        super(in);
        // Must stay the last read, matching writeToParcel, which appends the name after the
        // superclass fields.
        fragmentName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fragmentName);
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    @Override
    public boolean equals (Object o) {
        if (!super.equals(o))
            return false;

        // Only reached once super.equals has returned true; the cast assumes o is a
        // CustomFragmentConfig.
        CustomFragmentConfig obj = (CustomFragmentConfig) o;
        // Two configs with equal superclass state differ if their fragment names differ, compared
        // with String.equals.
        return this.fragmentName.equals(obj.getFragmentName());
    }
}
