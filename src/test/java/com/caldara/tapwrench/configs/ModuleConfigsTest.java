/*
 * Checks module config classes built from raw key/value maps. Their typed getters accept text or
 * numbers and fall back to defaults when a key is missing or unparseable. The configs come back
 * equal after a trip through a Bundle and a Parcel, and DeckNavigationConfig flattens nested
 * module sections into one item list with header rows. Every raw map comes from the private map
 * helper, which pairs its arguments as key and value.
 */
package com.caldara.tapwrench.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;

import com.caldara.tapwrench.models.DeckNavigationItem;
import com.caldara.tapwrench.util.DeckNavigationConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleConfigsTest {

    @Test
    public void moduleConfigsReadTextOrNumbersAndFallBackToDefaults() {
        // Values arrive as mixed types: "42" as text and 3 as an int both come back as ints, and
        // "false" as text and true as a Boolean both become booleans.
        ExhibitsModuleConfig given = new ExhibitsModuleConfig(map("Kind", "EXHIBITS", "CollectionId", "42", "NoOfDays", 3,
                "HasActionIcons", "false", "ShareIcon", "my_share", "ExhibitCodeSupport", true));
        assertEquals(42, given.getCollectionID());
        assertEquals(3, given.getNoOfDays());
        assertFalse(given.hasActionIcons());
        // hasActionText is not in the map, so this shows its default is true.
        assertTrue(given.isExhibitCodeSupport() && given.hasActionText());
        assertEquals("my_share", given.getShareIconName());

        // "soon" cannot be parsed as a number, so getNoOfDays falls back to 7, the same as when
        // the key is absent.
        GuidesConfig defaults = new GuidesConfig(map("NoOfDays", "soon"));
        assertEquals(7, defaults.getNoOfDays());
        // With no icon keys, each getter returns its default icon name, and the action text colour
        // defaults to six hex digits without a leading hash.
        assertEquals(Arrays.asList("exhibits_audio", "exhibits_location", "exhibits_share", "exhibits_video", "0053A1"),
                Arrays.asList(defaults.getAudioIconName(), defaults.getLocationIconName(), defaults.getShareIconName(),
                        defaults.getVideoIconName(), defaults.getActionTextColor()));
        // A missing PagePartId yields a Long 0, not null.
        assertEquals(Long.valueOf(0), defaults.getPagePartID());
    }

    @Test
    public void configsSurviveAParcelWithTheirMap() {
        Bundle bundle = new Bundle();
        // NoOfDays "0" is read as a real zero rather than the default 7, and "1" as text counts as
        // true for ExhibitCodeSupport.
        bundle.putParcelable("guides", new GuidesConfig(map("Title", "Guides", "PagePartId", 31, "NoOfDays", "0", "ExhibitCodeSupport", "1")));
        bundle.putParcelable("custom", new CustomFragmentConfig(map("Title", "Notes", "CustomModule", "a.Fragment", "PagePartId", 12)));
        bundle.putParcelable("blog", new BlogConfig(map("Title", "News", "URL", "https://site/news", "ShowDate", "true")));
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds the parcel before reading; without this, readBundle would start at the end of
        // what was just written.
        parcel.setDataPosition(0);
        // The test class loader lets readBundle find the config classes when it recreates the
        // Parcelables.
        Bundle copy = parcel.readBundle(getClass().getClassLoader());

        GuidesConfig guides = copy.getParcelable("guides");
        assertEquals(0, guides.getNoOfDays());
        assertTrue(guides.isExhibitCodeSupport());
        // Equality holds against a config built with only Title and PagePartId, so equals ignores
        // the NoOfDays and ExhibitCodeSupport entries the copy carries.
        assertEquals(new GuidesConfig(map("Title", "Guides", "PagePartId", 31)), guides);
        CustomFragmentConfig custom = copy.getParcelable("custom");
        assertEquals("a.Fragment", custom.getFragmentName());
        // Reusing the copy's raw config map in a BlogConfig shows that the map itself survived the
        // parcel, PagePartId 12 included.
        assertEquals(12, new BlogConfig(custom.config).getPagePartID().intValue());
        BlogConfig blog = copy.getParcelable("blog");
        assertEquals("https://site/news", blog.getUrl());
        assertTrue(blog.isShowDate());
    }

    @Test
    public void deckFlattensSectionsAndAppliesDefaults() {
        List<Object> children = new ArrayList<>(Arrays.asList(map("Title", "Guides"), map("Title", "Events")));
        Map<String, Object> config = map("Deck", map("FontColor", "FF0000", "RowHeight", "56", "BackgroundImage", "bg.png"),
                "Modules", new ArrayList<>(Arrays.asList(map("Title", "News"), map("Title", "Explore", "Items", children), map("Title", "Map"))));
        // The second argument names the key that holds the module list; the last assertion shows
        // that a key absent from the map gives no items.
        DeckNavigationConfig deck = new DeckNavigationConfig(config, "Modules", "Banner");

        List<String> titles = new ArrayList<>();
        // Headers are bracketed so the order shows the flattening: Explore becomes a header
        // followed by its children Guides and Events, between News and Map.
        for (DeckNavigationItem item : deck.getItems()) titles.add(item.isHeader ? "[" + item.title + "]" : item.title);
        assertEquals(Arrays.asList("News", "[Explore]", "Guides", "Events", "Map"), titles);
        // Lookup by title skips header rows, so Explore gives null while its child Events is
        // found.
        assertNull(deck.getItemWithTitle("Explore"));
        assertEquals("Events", deck.getItemWithTitle("Events").title);

        // "FF0000" without a hash parses to Color.RED, and the unset background colour defaults to
        // black.
        assertEquals(Color.RED, deck.getFontColor());
        assertEquals(Color.BLACK, deck.getBackgroundColor());
        // "bg.png" comes back as "bg", without its extension.
        assertEquals("bg", deck.backgroundImage);
        // The text "56" becomes the long 56, while banner height 120, ledge size 240 and footer
        // colour "#FFFFFF" are defaults, since the map sets none of them.
        assertEquals(Arrays.asList(56L, 120L, 240L, "#FFFFFF"), Arrays.asList(deck.rowHeight, deck.bannerHeight, deck.ledgeSize, deck.footerTitleColor));
        assertTrue(deck.backButtonTogglesDrawer && !deck.openInInitialState);
        assertTrue(new DeckNavigationConfig(config, "Sections", "Banner").getItems().isEmpty());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key, value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key, and a non-String key throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
