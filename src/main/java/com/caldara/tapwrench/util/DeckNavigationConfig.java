/*
 * Reads the drawer ("Deck") settings out of a nested config map and turns them into typed public
 * fields, filling in a fixed default for each key that is absent. The constructor pulls the "Deck"
 * sub-map and the item list stored under sectionKey. Numeric settings arrive as strings and are
 * parsed, flags are cast to Boolean, and hex colors become Android color ints through the setters.
 * The navigation items are then built into one flat list, with each header followed by its
 * children. Image names are kept as strings and turned into drawable resource ids only when a
 * getter is called with a Context.
 */
package com.caldara.tapwrench.util;

import android.content.Context;
import android.graphics.Color;

import com.caldara.tapwrench.models.DeckNavigationItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeckNavigationConfig {
    /**
     * Default key names that callers can pass as imageKey and sectionKey; the constructor does not
     * use them itself.
     */
    public static final String kDefaultMenuHeaderImageKey = "Banner";
    public static final String kDefaultMenuSectionsDatasetName = "Sections";
    public static final String kDefaultMenuModulesDatasetName = "Modules";
    Map<String, Object> deckConfig;
    public ArrayList<Map<String, Object>> sectionConfigs;
    public String backgroundImage;
    public String backgroundDrawable;
    public Boolean openInInitialState;
    public Boolean shouldDisableDrawer;
    public String banner;
    public Long bannerHeight;
    public Long bannerPaddingTop;
    public Long bannerPaddingBottom;
    public Long bannerPaddingLeft;
    public Long bannerPaddingRight;
    public String footer;
    public String footerTitle;
    public String footerTitleColor;
    public String footerOpensURL;
    public boolean footerOpensURLInSafari;
    public Long footerHeight;
    public Long footerPaddingTop;
    public Long footerPaddingBottom;
    public String fontName;
    public Long fontSize;
    public int fontColor;
    public String sectionBackgroundImage;
    public int sectionBackgroundColor;
    public String sectionFontName;
    public Long sectionFontSize;
    public int sectionFontColor;
    public int sectionHeight;
    public int sectionNameLeftInset;
    public int sectionNameRightInset;
    public Boolean sectionUppercaseName;
    public int leftInset;
    public Long ledgeSize;
    public Long rowHeight;
    public Boolean showMadeBy;
    public Boolean headerLoadsHome;
    public Boolean backButtonTogglesDrawer;
    private ArrayList<DeckNavigationItem> items;
    private int backgroundColor;

    /**
     * Preconditions: configData must hold a "Deck" map, or the first get on deckConfig throws
     * NullPointerException. Numeric settings must be strings that parse, or NumberFormatException
     * is thrown. Flag settings must be Boolean objects, or the cast throws ClassCastException.
     * imageKey picks which Deck key supplies the banner, for example "Banner".
     */
    public DeckNavigationConfig(Map<String, Object> configData, String sectionKey, String imageKey) {
        deckConfig = (Map<String, Object>) configData.get("Deck");
        sectionConfigs = (ArrayList<Map<String, Object>>) configData.get(sectionKey);

        // Deck Background
        setBackgroundColor(deckConfig.get("BackgroundColor") != null ? (String) deckConfig
                .get("BackgroundColor") : "000000");
        backgroundDrawable = deckConfig.get("BackgroundDrawable") != null ? (String) deckConfig
                .get("BackgroundDrawable") : "";
        backgroundImage = deckConfig.get("BackgroundImage") != null ? (String) deckConfig
                .get("BackgroundImage") : "";
        // Remove the extension from the image name if any like .png or .jpg.
        int loc = backgroundImage.lastIndexOf(".");
        // Resource lookups use the bare name, so "menu_bg.png" becomes "menu_bg". A name with no
        // dot, or whose only dot is the first character (loc 0), is kept unchanged.
        if (loc > 0) {
            backgroundImage = backgroundImage.substring(0, loc);
        }

        backButtonTogglesDrawer = deckConfig.get("BackButtonTogglesDrawer") != null ? (Boolean)
                (deckConfig.get("BackButtonTogglesDrawer")) : true;
        headerLoadsHome = deckConfig.get("HeaderLoadsHome") != null ? (Boolean) deckConfig
                .get("HeaderLoadsHome") : true;
        openInInitialState = false;
        // InitialState is a numeric string, and only the value 1 opens the drawer: "1" gives true,
        // while "0" or "2" give false.
        if (deckConfig.get("InitialState") != null) {
            openInInitialState = Long.parseLong((String) deckConfig.get("InitialState")) == 1;
        }

        // Header
        banner = deckConfig.get(imageKey) != null ? (String) deckConfig.get(imageKey) : "";
        bannerHeight = deckConfig.get("BannerHeight") != null ? Long.parseLong((String)
                deckConfig.get("BannerHeight")) : 120L;
        bannerPaddingTop = deckConfig.get("BannerPaddingTop") != null ? Long.parseLong((String)
                deckConfig.get("BannerPaddingTop")) : 0L;
        bannerPaddingBottom = deckConfig.get("BannerPaddingBottom") != null ? Long.parseLong((String)
                deckConfig.get("BannerPaddingBottom")) : 0L;
        bannerPaddingLeft = deckConfig.get("BannerPaddingLeft") != null ? Long.parseLong((String)
                deckConfig.get("BannerPaddingLeft")) : 0L;
        bannerPaddingRight = deckConfig.get("BannerPaddingRight") != null ? Long.parseLong((String)
                deckConfig.get("BannerPaddingRight")) : 0L;

        // Footer
        footer = deckConfig.get("Footer") != null ? (String) deckConfig.get("Footer") : "";
        footerTitle = deckConfig.get("FooterTitle") != null ? (String)
                deckConfig.get("FooterTitle") : "";
        footerTitleColor = deckConfig.get("FooterTitleColor") != null ? (String)
                deckConfig.get("FooterTitleColor") : "FFFFFF";
        // Prefixes the hex with '#' for later color parsing, so "FFFFFF" becomes "#FFFFFF".
        // Locale.US keeps the output the same whatever the device locale.
        footerTitleColor = String.format(Locale.US, "#%s", footerTitleColor);
        footerOpensURL = deckConfig.get("FooterOpensURL") != null ? (String)
                deckConfig.get("FooterOpensURL") : "";
        footerOpensURLInSafari = deckConfig.get("FooterOpensURLInSafari") != null ? (Boolean)
                deckConfig.get("FooterOpensURLInSafari") : false;
        footerHeight = deckConfig.get("FooterHeight") != null ? Long.parseLong((String)
                deckConfig.get("FooterHeight")) : 120L;
        footerPaddingTop = deckConfig.get("FooterPaddingTop") != null ? Long.parseLong((String)
                deckConfig.get("FooterPaddingTop")) : 0L;
        footerPaddingBottom = deckConfig.get("FooterPaddingBottom") != null ? Long.parseLong((String)
                deckConfig.get("FooterPaddingBottom")) : 0L;

        // Font
        setFontColor(deckConfig.get("FontColor") != null ? (String) deckConfig
                .get("FontColor") : "FFFFFF");
        fontName = deckConfig.get("FontName") != null ? (String) deckConfig
                .get("FontName") : "";
        fontSize = deckConfig.get("FontSize") != null ? Long.parseLong((String)
                deckConfig.get("FontSize")) : 16L;

        // Section
        setSectionBackgroundColor(deckConfig.get("SectionBackgroundColor") != null ? (String)
                deckConfig.get("SectionBackgroundColor") : "");
        sectionBackgroundImage = deckConfig.get("SectionBackgroundImage") != null ? (String)
                deckConfig.get("SectionBackgroundImage") : "";
        setSectionFontColor(deckConfig.get("SectionFontColor") != null ? (String)
                deckConfig.get("SectionFontColor") : "000000");
        sectionFontName = deckConfig.get("SectionFontName") != null ? (String)
                deckConfig.get("SectionFontName") : "";
        sectionFontSize = deckConfig.get("SectionFontSize") != null ? Long.parseLong((String)
                deckConfig.get("SectionFontSize")) : 13L;
        // The section dimensions are parsed to int, unlike the Long fields above, so a value
        // outside int range throws NumberFormatException here.
        sectionHeight = deckConfig.get("SectionHeight") != null ? Integer.parseInt((String)
                deckConfig.get("SectionHeight")) : 120;
        sectionNameLeftInset = deckConfig.get("SectionNameLeftInset") != null ? Integer.parseInt(
                (String) deckConfig.get("SectionNameLeftInset")) : 10;
        sectionNameRightInset = deckConfig.get("SectionNameRightInset") != null ? Integer.parseInt(
                (String) deckConfig.get("SectionNameRightInset")) : 10;
        sectionUppercaseName = deckConfig.get("SectionUppercaseName") != null ? (Boolean)
                deckConfig.get("SectionUppercaseName") : true;


        // Drawer
        shouldDisableDrawer = false;
        // When present, the value must be a Boolean object; any other type fails the cast.
        if(deckConfig.get("ShouldDisableDrawer") != null)
        {
            shouldDisableDrawer = (Boolean) deckConfig.get("ShouldDisableDrawer");
        }
        leftInset = deckConfig.get("LeftInset") != null ? Integer.parseInt((String)
                deckConfig.get("LeftInset")) : 0;
        ledgeSize = deckConfig.get("LedgeSize") != null ? Long.parseLong((String)
                deckConfig.get("LedgeSize")) : 240L;
        rowHeight = deckConfig.get("RowHeight") != null ? Long.parseLong((String)
                deckConfig.get("RowHeight")) : 80L;

        // Others
        showMadeBy = deckConfig.get("ShowMadeBy") != null ? (Boolean)
                deckConfig.get("ShowMadeBy") : false;
        // The list must exist before updateNavigationItems runs, because that method appends to
        // it. When the sectionKey entry is missing, the list simply stays empty.
        items = new ArrayList<DeckNavigationItem>();
        if (sectionConfigs != null) {
            updateNavigationItems(sectionConfigs);
        }

    }

    public List<DeckNavigationItem> getItems() {
        return items;
    }

    /**
     * Linear search that skips header items. With duplicate titles the first match in list order
     * wins, and null is returned when nothing matches.
     */
    public DeckNavigationItem getItemWithTitle(String title) {
        for (DeckNavigationItem deckNavigationItem : items) {
            if (!deckNavigationItem.isHeader) {
                if (deckNavigationItem.title.equals(title)) {
                    return deckNavigationItem;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first flattening. For the input [H(children a, b), c] the result is H, a, b, c. A
     * child that is itself a header recurses again, so nesting of any depth ends up in the one
     * list.
     */
    private void updateNavigationItems(ArrayList<Map<String, Object>> itemConfigs) {
        for (Map<String, Object> itemConfig : itemConfigs) {
            DeckNavigationItem item = new DeckNavigationItem(itemConfig);
            items.add(item);

            if (item.isHeader) {
                // Add children.
                updateNavigationItems(item.getChildItems());
            }
        }
    }

    /**
     * Null, empty and strings shorter than 6 characters are ignored, which leaves the previous
     * value (0 before any valid call). For example, "FF0000" becomes "#FF0000", which is opaque
     * red. Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
     * anything else, such as a 7-character string.
     */
    public void setBackgroundColor(String hexColor) {
        if (!StringUtil.isNullOrEmpty(hexColor)) {
            if (hexColor.length() >= 6) {
                backgroundColor = Color.parseColor(String.format("#%s", hexColor));
            }
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * getIdentifier returns 0 when no drawable with that name exists, including when
     * backgroundImage is empty.
     */
    public int getBackgroundImage(Context context) {
        return context.getResources().getIdentifier("drawable/" + backgroundImage, null,
                context.getPackageName());
    }

    /**
     * An empty backgroundDrawable falls back to the background image id, so the drawable takes
     * priority when both are set.
     */
    public int getBackgroundDrawable(Context context) {
        if (StringUtil.isNullOrEmpty(backgroundDrawable)) {
            return getBackgroundImage(context);
        }
        return context.getResources().getIdentifier("drawable/" + backgroundDrawable, null
                , context.getPackageName());
    }

    /**
     * There is no empty or length check here: the constructor's default "FFFFFF" parses, but an
     * empty or malformed string makes parseColor throw IllegalArgumentException.
     */
    public void setFontColor(String hexColor) {
        fontColor = Color.parseColor(String.format("#%s", hexColor));
    }

    public int getFontColor() {
        return fontColor;
    }

    /**
     * An empty or null value gives Color.TRANSPARENT. The constructor passes "" when the key is
     * absent, so sections have no background color by default.
     */
    public void setSectionBackgroundColor(String hexColor) {
        if (StringUtil.isNullOrEmpty(hexColor)) {
            sectionBackgroundColor = Color.TRANSPARENT;
        } else {
            sectionBackgroundColor = Color.parseColor(String.format("#%s", hexColor));
        }
    }

    public int getSectionBackgroundColor() {
        return sectionBackgroundColor;
    }

    /**
     * sectionBackgroundImage is never null after construction because it defaults to "", so an
     * empty name reads as "no image".
     */
    public boolean hasSectionBackgroundImage() {
        return sectionBackgroundImage.length() > 0;
    }

    public int getSectionBackgroundImage(Context context) {
        return context.getResources().getIdentifier("drawable/" + sectionBackgroundImage,
                null, context.getPackageName());
    }

    /**
     * As with setFontColor, the string must be valid hex; the default "000000" gives opaque black.
     */
    public void setSectionFontColor(String hexColor) {
        sectionFontColor = Color.parseColor(String.format("#%s", hexColor));
    }

    public int getSectionFontColor() {
        return sectionFontColor;
    }

}
