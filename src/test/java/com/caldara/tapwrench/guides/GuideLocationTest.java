/*
 * Tests the guide detail screen, where tapping a row in the guide's location list puts a
 * GuideLocationFragment card into the location container. The card's title, bulleted details with
 * links, upcoming-events button and its screen, share text, map button and visit tracking are
 * checked. Tests reach the screen either through the launcher and guides list or directly through
 * startGuide with a chosen NoOfDays and guide id. openLocation is the shared step: it waits for
 * the locations, taps a row and returns the location handed to the card.
 */
package com.caldara.tapwrench.guides;

import static com.caldara.tapwrench.AppTestSupport.follow;
import static com.caldara.tapwrench.AppTestSupport.idleUntil;
import static com.caldara.tapwrench.AppTestSupport.launch;
import static com.caldara.tapwrench.AppTestSupport.openModule;
import static com.caldara.tapwrench.AppTestSupport.startSiteApi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldara.tapwrench.MainActivity;
import com.caldara.tapwrench.R;
import com.caldara.tapwrench.TapWrenchApplication;
import com.caldara.tapwrench.configs.GuidesConfig;
import com.caldara.tapwrench.exhibits_v2.UpcomingEventsActivity;
import com.caldara.tapwrench.guides.models.GuideItem;
import com.caldara.tapwrench.guides.models.GuideLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideLocationTest {

    @Test
    public void aGuideLocationShowsItsCardUpcomingEventsAndShareText() {
        MainActivity launcher = launch();
        openModule(launcher, "Guides");
        GuidesListActivity list = follow(launcher, GuidesListActivity.class);
        final RecyclerView guides = list.findViewById(R.id.guidesRecyclerView);
        // Family Trail is the third guide, so the wait needs both three items and a bound holder
        // at position 2.
        idleUntil(() -> guides.getAdapter().getItemCount() == 3 && guides.findViewHolderForAdapterPosition(2) != null);
        View familyTrail = guides.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Family Trail", ((TextView) familyTrail.findViewById(R.id.guideNameTextView)).getText().toString());
        familyTrail.performClick();

        GuideItemActivity guide = follow(list, GuideItemActivity.class);
        openLocation(guide, 0);
        final View wrapper = guide.findViewById(R.id.upcomingEventsWrapper);
        // The wrapper turns visible only after the upcoming-events answer has arrived, so the
        // later checks see the filled card.
        idleUntil(() -> wrapper.getVisibility() == View.VISIBLE);
        assertEquals("Otter Pond", ((TextView) guide.findViewById(R.id.locationItemTitleTextView)).getText().toString());
        Spanned details = (Spanned) ((TextView) guide.findViewById(R.id.locationItemDetailTextView)).getText();
        // The details begin with a bullet, a space and two no-break spaces, and the whole text is
        // passed as the failure message.
        assertTrue(details.toString(), details.toString().startsWith("\u2022 \u00a0\u00a0Feeding at 11:00"));
        assertEquals("https://example.org/animals/otters", details.getSpans(0, details.length(), URLSpan.class)[0].getURL());
        Button events = guide.findViewById(R.id.upcomingEventsButton);
        // A count of two gives the plural label; aSingleUpcomingEventIsNotPlural checks the
        // singular.
        assertEquals("2 upcoming events", events.getText().toString());

        events.performClick();
        UpcomingEventsActivity upcoming = follow(guide, UpcomingEventsActivity.class);
        // The events screen takes the location's name as its title.
        assertEquals("Otter Pond", upcoming.getTitle().toString());
        final ListView rows = upcoming.findViewById(R.id.eventsListView);
        // Exactly two events are listed, in this order, and each row's text starts with the event
        // name and a newline.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertTrue(rows.getAdapter().getItem(0).toString().startsWith("Morning Walk\n"));
        assertTrue(rows.getAdapter().getItem(1).toString().startsWith("Otter Keeper Talk\n"));

        guide.findViewById(R.id.shareButton).performClick();
        // The share chooser wraps the send intent as EXTRA_INTENT, and the text names the opened
        // location.
        Intent share = shadowOf(guide).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I'm checking out the Otter Pond at Caldara Gardens", share.getStringExtra(Intent.EXTRA_TEXT));

        guide.findViewById(R.id.closeButton).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void noUpcomingEventsAreAskedForWhenTheModuleHasNoDays() throws Exception {
        // NoOfDays 0 with guide 1.
        GuideItemActivity guide = startGuide(0, 1);
        openLocation(guide, 0);
        final List<String> urls = new ArrayList<>();
        // The filter always returns false, so cancelAll cancels nothing and only records the URL
        // of each request the queue holds at that moment.
        TapWrenchApplication.getInstance().getRequestQueue().cancelAll(request -> urls.add(request.getUrl()) && false);
        assertFalse(urls.toString(), urls.toString().contains("upcomingevents"));
        assertEquals(View.GONE, guide.findViewById(R.id.upcomingEventsWrapper).getVisibility());
    }

    @Test
    public void aSingleUpcomingEventIsNotPlural() throws Exception {
        // NoOfDays 7 with guide 3, whose first location has one upcoming event.
        GuideItemActivity guide = startGuide(7, 3);
        openLocation(guide, 0);
        final Button events = guide.findViewById(R.id.upcomingEventsButton);
        // isShown is true only once the button and all its parents are visible, so this waits for
        // the events answer.
        idleUntil(() -> events.isShown());
        assertEquals("1 upcoming event", events.getText().toString());
    }

    @Test
    public void openingALocationRecordsTheVisitAndOnlyAPositionedOneHasAMapButton() throws Exception {
        GuideItemActivity guide = startGuide(7, 1);
        GuideLocation otterPond = openLocation(guide, 0);
        // The visit is already recorded when openLocation returns, with no further idling.
        assertTrue(otterPond.isVisited(guide));

        Button map = guide.findViewById(R.id.mapButton);
        assertEquals(View.VISIBLE, map.getVisibility());
        // Index 1 of the relative compound drawables is the top one, so the icon sits above the
        // text. 0xFF0053A1 is GuidesConfig's default action text colour 0053A1 at full alpha.
        assertNotNull(map.getCompoundDrawablesRelative()[1]);
        assertEquals(0xFF0053A1, map.getCurrentTextColor());
        map.performClick();
        Intent geo = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The geo URI gives latitude and longitude to six decimals, then the address and, in
        // parentheses, the location name as the query label; the intent is also limited to one
        // maps app package.
        assertEquals("geo:37.750000,-122.150000?q=9777 Golf Links Rd, Oakland, CA(Otter Pond)", geo.getData().toString());
        assertEquals("com.google.android.apps.maps", geo.getPackage());

        openLocation(guide, 1);
        // The second location has no position, so the map button is hidden with GONE.
        assertEquals(View.GONE, guide.<Button>findViewById(R.id.mapButton).getVisibility());
    }

    /**
     * Builds a GUIDES config for page part 31 with the given NoOfDays and a GuideItem parsed from
     * minimal JSON, then fully sets up GuideItemActivity from its starting intent. JSONObject.put
     * may throw JSONException, hence throws Exception.
     */
    private static GuideItemActivity startGuide(int noOfDays, int guideId) throws Exception {
        startSiteApi();
        Map<String, Object> module = new HashMap<>();
        module.put("Kind", "GUIDES");
        module.put("PagePartId", 31);
        module.put("NoOfDays", noOfDays);
        GuideItem item = new GuideItem(new JSONObject().put("GuideId", guideId).put("Name", "Guide " + guideId));
        return Robolectric.buildActivity(GuideItemActivity.class, GuideItemActivity.startingIntentWithExtras(
                new GuidesConfig(module), item, RuntimeEnvironment.getApplication())).setup().get();
    }

    /** Waits for the guide's locations, taps the one at that row and returns its location. */
    private static GuideLocation openLocation(GuideItemActivity guide, int row) {
        final ListView locations = guide.findViewById(R.id.locationsListView);
        // Waits until the adapter has more rows than the index, so the tap below always hits an
        // existing row.
        idleUntil(() -> locations.getAdapter() != null && locations.getAdapter().getCount() > row);
        // Clicks with no view, passing the row as both the position and the id.
        locations.performItemClick(null, row, row);
        // Running the pending transaction now is what lets findFragmentById find the card just
        // replaced in.
        guide.getSupportFragmentManager().executePendingTransactions(); // runs no answer that came meanwhile
        GuideLocationFragment card = (GuideLocationFragment) guide.getSupportFragmentManager().findFragmentById(R.id.locationContainer);
        // The location comes back from the card's arguments under "SelectedLocation", the
        // Parcelable the card was given.
        return card.getArguments().getParcelable("SelectedLocation");
    }
}
