package com.caldara.tapwrench.util;

import android.content.res.Resources;

/**
 * Looks up the app's resources by the names given in a module config.
 */
public class TWResourcesHelper {
    private final Resources mResources;
    private final String mPackageName;

    public TWResourcesHelper(Resources resources, String packageName) {
        mResources = resources;
        mPackageName = packageName;
    }

    /**
     * 0 when the app has no drawable of that name.
     */
    public int getDrawableId(String name) {
        return mResources.getIdentifier(name, "drawable", mPackageName);
    }
}
