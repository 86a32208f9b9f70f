/*
 * Each constructor fills the same fields, one from the raw config map and one from a parcel.
 * writeToParcel writes them in the order the parcel constructor reads them, and subclasses append
 * their own fields after calling super. Equality and hashing depend on kind, title and page part.
 */
package com.caldara.tapwrench.configs;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.shared.Helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * One module's settings, read from its entry in the app config. The parcel carries the whole config
 * map first, then the fields, so a subclass can be rebuilt from it after the parcel.
 */
public class ModuleConfig implements Parcelable {

    /**
     * The module's raw entry, kept whole and sent through the parcel, so keys without a field here
     * survive the trip.
     */
    public Map<String, Object> config;

    //region Private Members
    private String title;
    private String kind;
    private Long pagePartID;
    private boolean showDate;
    private String screenName;
    private String bannerImage;
    //endregion

    //region Parcelable Implementation
    public static Parcelable.Creator<ModuleConfig> CREATOR = new Parcelable.Creator<ModuleConfig>() {
        public ModuleConfig createFromParcel(Parcel in) {
            return new ModuleConfig(in);
        }

        public ModuleConfig[] newArray(int size) {
            return new ModuleConfig[size];
        }
    };
    //endregion

    public ModuleConfig(Map<String, Object> fileContentsMap) {
        config = fileContentsMap;
        title = Helpers.getString(fileContentsMap.get(Constants.kTitle));
        kind = Helpers.getString(fileContentsMap.get(Constants.kKind));
        pagePartID = Helpers.parseLong(fileContentsMap.get(Constants.kPagePartId));
        showDate = Helpers.getBoolean(fileContentsMap.get(Constants.kShowDate));
        screenName = Helpers.getString(fileContentsMap.get(Constants.kScreenName), title);
        bannerImage = Helpers.getString(fileContentsMap.get(Constants.kBanner));
    }

    public ModuleConfig(Parcel in) {
        config = new HashMap<>();
        // readMap needs a class loader to rebuild any Parcelable values inside the map.
        in.readMap(config, ModuleConfig.class.getClassLoader());
        title = in.readString();
        kind = in.readString();
        pagePartID = in.readLong();
        // Booleans travel as 1 or 0, matching writeInt in writeToParcel.
        showDate = (in.readInt() == 1);
        screenName = in.readString();
        bannerImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters here. A subclass such as PageConfig writes its field after these and reads
        // it after super(in), so adding a field here must keep both sides in step.
        dest.writeMap(config);
        dest.writeString(title);
        dest.writeString(kind);
        dest.writeLong(pagePartID);
        dest.writeInt(showDate ? 1 : 0);
        dest.writeString(screenName);
        dest.writeString(bannerImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getKind() {
        return kind;
    }

    public Long getPagePartID() {
        return pagePartID;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    /**
     * Configs of the same class are equal when kind, title and page part match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a PageConfig never equals a plain ModuleConfig, even with the
        // same kind, title and page part.
        if (o == null || getClass() != o.getClass()) return false;
        ModuleConfig obj = (ModuleConfig) o;
        return kind.equals(obj.kind) && title.equals(obj.title) && pagePartID.equals(obj.pagePartID);
    }

    @Override
    public int hashCode() {
        // Hashing the page part alone agrees with equals, since equal configs share a page part;
        // configs with the same page part but different kinds simply share a hash.
        return pagePartID.hashCode();
    }
}
