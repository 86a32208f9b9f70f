package com.caldara.tapwrench.models;

import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.shared.Helpers;

import java.util.ArrayList;
import java.util.Map;

/**
 * One row of the drawer. An entry with "Items" is a section header and those are its children;
 * any other entry is a module, and its map is that module's config.
 */
public class DeckNavigationItem {
    public boolean isHeader;
    public String title;
    public Map<String, Object> config;

    public DeckNavigationItem(Map<String, Object> itemConfig) {
        config = itemConfig;
        title = Helpers.getString(itemConfig.get(Constants.kTitle));
        isHeader = itemConfig.get(Constants.kItems) != null;
    }

    public ArrayList<Map<String, Object>> getChildItems() {
        return (ArrayList<Map<String, Object>>) config.get(Constants.kItems);
    }
}
