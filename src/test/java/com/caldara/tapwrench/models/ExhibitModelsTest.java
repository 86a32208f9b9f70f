/*
 * Tests the exhibit collection and item models that are built from JSON, under Robolectric because
 * they rely on Android classes such as Parcel. One test parses a collection with nested items and
 * media, including odd values for active flags, dates and nulls. Another checks that a collection
 * without a required key is refused with a tagged message. The last sends a collection through a
 * Parcel and converts collections and items to and from map locations.
 */
package com.caldara.tapwrench.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExhibitModelsTest {

    /**
     * A complete item: IsActive given as the number 1, and a single Audio media entry whose
     * FileKey the later tests read back.
     */
    private static final String OTTER = "{'LocatorMapLocationId':11,'IsActive':1,'ExhibitCollectionId':1,'Name':'Otter Pond',"
            + "'Description':'Playful','DateCreated':'2026-01-05T10:00:00Z','Latitude':37.75,'Longitude':-122.15,"
            + "'QuickLookupCode':'30148_S_06','Address':'1 Pond Rd','Media':[{'ExhibitItemMediaId':3,'MediaType':'Audio','FileKey':'otter.mp3'}]}";
    /* No QuickLookupCode: parsing stops there, so address and media keep their defaults. */
    private static final String HERON = "{'LocatorMapLocationId':12,'IsActive':false,'ExhibitCollectionId':1,'Name':'Heron',"
            + "'Description':null,'DateCreated':'2026-01-06T10:00:00','Address':'2 Pond Rd','Media':[{'FileKey':'heron.jpg'}]}";

    @Test
    public void collectionsAndTheirItemsAreReadFromJson() throws Exception {
        // This collection takes its id from 'ID', while the garden below uses
        // 'ExhibitCollectionId'; both keys are accepted.
        ExhibitItemCollection pond = new ExhibitItemCollection(new JSONObject("{'ID':1,'Name':'Pond','Description':'Wet\\nand wild',"
                + "'DateCreated':'2026-01-01T08:00:00','ImageFileKey':'pond.jpg','Address':'1 Pond Rd','City':'Oakville','State':'CA',"
                + "'Zipcode':'94000','IsActive':'true','Latitude':37.7,'Longitude':-122.1,'Items':[" + OTTER + "," + HERON + "]}"));
        // A newline in the description becomes "<br />" in getDetail, and getDetailFromHTML turns
        // it back into a newline.
        assertEquals("Wet<br />and wild", pond.getDetail());
        assertEquals("Wet\nand wild", pond.getDetailFromHTML().toString());
        assertEquals("1 Pond Rd, Oakville, CA 94000", pond.getFullAddress());
        // The string 'true' counts as active, and having both Latitude and Longitude gives a
        // position.
        assertTrue(pond.isActive() && pond.hasPosition());

        ExhibitItem otter = pond.getItems().get(0);
        assertEquals("30148_S_06", otter.quickLookupCode);
        assertEquals("otter.mp3", otter.getMedia().get(0).getFileKey());
        // With no City, State or Zipcode, the full address is just the Address value.
        assertEquals("1 Pond Rd", otter.getFullAddress());
        assertTrue(otter.isActive() && otter.getConfig() != null);

        ExhibitItem heron = pond.getItems().get(1);
        assertEquals("Heron", heron.getName());
        // A null Description reads as an empty detail, and a boolean false IsActive reads as
        // inactive.
        assertEquals("", heron.getDetail());
        assertTrue(!heron.isActive() && heron.getMedia().isEmpty() && !heron.hasQuickLookupCode());
        assertNull(heron.getConfig());

        // Shows the lenient cases: IsActive '0' is inactive, a null ImageFileKey reads as "", an
        // unparseable date gives null rather than an error, and missing Items and coordinates give
        // an empty list and no position.
        ExhibitItemCollection garden = new ExhibitItemCollection(new JSONObject("{'ExhibitCollectionId':2,'Name':'Garden','Description':'',"
                + "'DateCreated':'bad','ImageFileKey':null,'IsActive':'0'}"));
        assertEquals(Integer.valueOf(2), garden.getObjectId());
        assertTrue(garden.getItems().isEmpty() && !garden.isActive() && !garden.hasPosition());
        assertEquals("", garden.getImageFileKey());
        assertNull(garden.getDateCreated());
    }

    @Test
    public void aCollectionMissingARequiredKeyIsRefused() {
        try {
            new ExhibitItemCollection(new JSONObject("{'ID':3,'Description':'','DateCreated':'','ImageFileKey':'','IsActive':'1'}"));
            fail();
        } catch (Exception e) {
            // The message must start with the class tag and name the missing key, here Name.
            assertTrue(e.getMessage(), e.getMessage().startsWith("Exhibits.ExhibitItemCollection: <") && e.getMessage().contains("Name"));
        }
    }

    @Test
    public void collectionsSurviveAParcelAndGiveTheirMapLocations() throws Exception {
        ExhibitItemCollection pond = new ExhibitItemCollection(new JSONObject("{'ID':1,'Name':'Pond','Description':'Wet',"
                + "'DateCreated':'2026-01-01T08:00:00','ImageFileKey':'pond.jpg','IsActive':'true','Latitude':37.7,'Longitude':-122.1,"
                + "'Items':[" + OTTER + "]}"));
        // The date, position, image key and nested item with its media must all survive the
        // parcel.
        ExhibitItemCollection copy = roundTrip(pond, ExhibitItemCollection.CREATOR);
        assertEquals(pond.getDateCreated(), copy.getDateCreated());
        assertEquals(37.7, copy.getPosition().getLatitude(), 0);
        assertEquals("pond.jpg", copy.getImageFileKey());
        ExhibitItem otter = copy.getItems().get(0);
        assertEquals(Arrays.asList("Otter Pond", "30148_S_06", 1, "Audio"),
                Arrays.asList(otter.getName(), otter.quickLookupCode, otter.getCollectionId(), otter.getMedia().get(0).getMediaType()));

        // A collection's map location uses the collection's own name as its only category.
        GeographicMapLocation pondLocation = copy.getMapLocation();
        assertEquals(Arrays.asList("Pond"), pondLocation.getCategories());
        assertEquals("pond.jpg", pondLocation.getImageFileKey());
        // An item's map location takes the category it is given, and its id from
        // LocatorMapLocationId (11 here).
        GeographicMapLocation otterLocation = otter.getMapLocation("Mammals");
        assertEquals(Arrays.asList("Mammals"), otterLocation.getCategories());
        assertEquals(Integer.valueOf(11), otterLocation.getLocationId());
        // An item rebuilt from a map location keeps its media. An item built from a collection
        // gets one media entry carrying the collection's image key.
        assertEquals("otter.mp3", new ExhibitItem(otterLocation).getMedia().get(0).getFileKey());
        assertEquals("pond.jpg", new ExhibitItem(pond).getMedia().get(0).getFileKey());
    }

    /**
     * Writes the value, rewinds the parcel to position 0 so that reading starts at the first field
     * instead of the end, reads a copy through the creator, and recycles the parcel.
     */
    static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
