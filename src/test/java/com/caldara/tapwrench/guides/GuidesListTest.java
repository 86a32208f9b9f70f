/*
 * Exercises GuidesListActivity through an ActivityController, so the tests can pause, stop,
 * restart and resume it around the screens it opens, as the system would. The tests check guide
 * order, visited counts after opening a location, search and tag filters combined as OR, per-guide
 * location fetches that stay bounded, and server errors. Each row is read as the guide name plus
 * its visited text, and assertRows waits until the rows match. Listeners on the shared request
 * queue count queued fetches of location files, and one test switches the stub server's data file
 * through a system property to make fetches fail.
 */
package com.caldara.tapwrench.guides;

import static com.caldara.tapwrench.AppTestSupport.follow;
import static com.caldara.tapwrench.AppTestSupport.idleUntil;
import static com.caldara.tapwrench.AppTestSupport.latestToast;
import static com.caldara.tapwrench.AppTestSupport.launch;
import static com.caldara.tapwrench.AppTestSupport.openModule;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.caldara.tapwrench.MainActivity;
import com.caldara.tapwrench.R;
import com.caldara.tapwrench.TapWrenchApplication;
import com.caldara.tapwrench.calendars.activities.FilterEventsActivity;
import com.caldara.tapwrench.configs.GuidesConfig;
import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.shared.Helpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GuidesListTest {

    /**
     * Each row reads as the name, then how many of that guide's locations are visited out of its
     * total.
     */
    private static final String QUIET = "Quiet Corners 0 of 0 visited", GARDEN = "Garden Highlights 0 of 1 visited",
            FAMILY = "Family Trail 0 of 2 visited", FAMILY_VISITED = "Family Trail 1 of 2 visited";

    @Test
    public void guidesAreOrderedCountVisitsAndNarrowBySearchAndTag() {
        ActivityController<GuidesListActivity> screen = guides(launch()).setup();
        GuidesListActivity list = screen.get();
        RecyclerView rows = list.findViewById(R.id.guidesRecyclerView);
        assertRows(rows, QUIET, GARDEN, FAMILY);

        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The list is paused and stopped while the guide screen is in front; after restarting, the
        // visited count is refreshed.
        screen.pause().stop();
        ListView locations = follow(list, GuideItemActivity.class).findViewById(R.id.locationsListView);
        idleUntil(() -> locations.getAdapter() != null && locations.getAdapter().getCount() == 2);
        // Opening the first location marks one of Family Trail's two as visited.
        locations.performItemClick(null, 0, 0);
        screen.restart().start().resume();
        assertRows(rows, QUIET, GARDEN, FAMILY_VISITED);

        EditText search = list.findViewById(R.id.searchEditText);
        // Search ignores case: "QUIET" matches only Quiet Corners.
        search.setText("QUIET");
        assertRows(rows, QUIET);
        // Clearing the search restores all rows before the tag filter is tried.
        search.setText("");

        IntentForResult forResult = openFilter(screen);
        FilterEventsActivity filter = Robolectric.buildActivity(FilterEventsActivity.class, forResult.intent).setup().get();
        ListView tags = filter.findViewById(R.id.tagsListView);
        idleUntil(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 4);
        // Checking the first of the four tags leaves only Family Trail.
        tags.setItemChecked(0, true);
        filter.findViewById(R.id.filterDoneButton).performClick();
        returnFromFilter(screen, forResult, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertRows(rows, FAMILY_VISITED);

        // Reset clears the tag filter and shows all three again, visit count kept.
        list.findViewById(R.id.resetFiltersButton).performClick();
        assertRows(rows, QUIET, GARDEN, FAMILY_VISITED);
    }

    @Test
    public void searchAndTagsCombineAsOrKeepingEachGuideOnce() {
        ActivityController<GuidesListActivity> screen = guides(launch()).setup();
        RecyclerView rows = screen.get().findViewById(R.id.guidesRecyclerView);
        assertRows(rows, QUIET, GARDEN, FAMILY);

        ((EditText) screen.get().findViewById(R.id.searchEditText)).setText("gArDeN");
        // Tag ids 5 and 7 are handed back as the filter's result without building the filter
        // screen.
        ArrayList<Integer> tags = new ArrayList<>(Arrays.asList(5, 7));
        returnFromFilter(screen, openFilter(screen), Activity.RESULT_OK, new Intent().putIntegerArrayListExtra(Constants.ARG_SELECTED_CATEGORIES_BY_ID, tags));
        // The search matches Garden Highlights by name and the tags match Family Trail, so the
        // union shows each once in list order; Quiet Corners matches neither.
        assertRows(rows, GARDEN, FAMILY);
    }

    @Test
    public void locationsArriveOnTheirOwnGuideWithBoundedFetches() {
        // The controller is not yet created, so the listener below is in place before the first
        // fetch is queued.
        ActivityController<GuidesListActivity> screen = guides(launch());
        AtomicInteger quietFetches = new AtomicInteger();
        // Narrows the list while locations are in flight.
        TapWrenchApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            // The listener sees several events per request; only the queued event counts here.
            if (event != RequestQueue.RequestEvent.REQUEST_QUEUED) return;
            // Counts each queued fetch of guide 2's location file in page part 31.
            if (request.getUrl().contains("/guides/31/2.json")) quietFetches.incrementAndGet();
            EditText search = screen.get().findViewById(R.id.searchEditText);
            // When guide 3's fetch is queued with an empty search, "trail" is posted to the front
            // of the main queue, so the list narrows before that answer is handled; once the
            // search holds text, this no longer fires.
            if (request.getUrl().contains("/guides/31/3.json") && search.length() == 0) {
                new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> search.setText("trail"));
            }
        });
        RecyclerView rows = screen.setup().get().findViewById(R.id.guidesRecyclerView);
        // Only Family Trail shows, and its count must be its own, not an answer meant for another
        // row.
        assertRows(rows, FAMILY);

        screen.get().findViewById(R.id.resetFiltersButton).performClick();
        assertRows(rows, QUIET, GARDEN, FAMILY);
        // After reset, the guide-2 fetch count is taken. Twenty idle rounds must neither raise it
        // nor change the first row, so rebinding does not fetch again.
        int settled = quietFetches.get();
        int[] rounds = {0};
        // The condition turns true on its twentieth call, so the wait only lets a fixed number of
        // idle rounds pass.
        idleUntil(() -> ++rounds[0] == 20);
        assertEquals(QUIET, rows(rows).get(0));
        assertEquals(settled, quietFetches.get());
    }

    @Test
    public void aFailedLocationFetchIsNotRepeatedOverAndOver() {
        AtomicInteger fetches = new AtomicInteger();
        TapWrenchApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event != RequestQueue.RequestEvent.REQUEST_QUEUED || !request.getUrl().contains("/guides/31/")) return;
            System.setProperty("stubserver.data", "target/no-site-data.json"); // the server fails from here on
            fetches.incrementAndGet();
        });
        try {
            RecyclerView rows = guides(launch()).setup().get().findViewById(R.id.guidesRecyclerView);
            // String.valueOf turns a missing toast into "null", so startsWith cannot throw before
            // the first toast.
            idleUntil(() -> String.valueOf(latestToast()).startsWith("Stub server error"));
            int[] rounds = {0};
            idleUntil(() -> ++rounds[0] == 20);
            // The count is taken after twenty rounds, and another twenty must not raise it, so
            // failed fetches are not retried without end.
            int settled = fetches.get();
            rounds[0] = 0;
            idleUntil(() -> ++rounds[0] == 20);
            assertEquals(settled, fetches.get());
            // Rows whose locations failed to load keep "..." in place of a visited count.
            assertEquals(Arrays.asList("Quiet Corners ...", "Garden Highlights ...", "Family Trail ..."), rows(rows));
        } finally {
            // The property is cleared in finally, so a failed assertion cannot leave later tests
            // reading the failing data file.
            System.clearProperty("stubserver.data");
        }
    }

    @Test
    public void aFailedFetchShowsTheServersMessage() {
        // PagePartId is given as the text "99" and still read as a number for the fetch.
        GuidesConfig unknown = new GuidesConfig(Collections.<String, Object>singletonMap("PagePartId", "99"));
        GuidesListActivity list = Robolectric.buildActivity(GuidesListActivity.class,
                Helpers.startingIntentWithConfig(unknown, GuidesListActivity.class, launch())).setup().get();
        // The constant goes first in equals so a missing toast compares false instead of throwing.
        idleUntil(() -> "No guides for page part 99".equals(latestToast()));
        assertEquals(View.VISIBLE, list.findViewById(R.id.noItemsWrapper).getVisibility());
    }

    /** Guides as the launcher starts it, not created yet. */
    private static ActivityController<GuidesListActivity> guides(MainActivity launcher) {
        // openModule only starts the activity; the intent is taken from the launcher and the
        // controller is returned uncreated, so tests can attach listeners first.
        openModule(launcher, "Guides");
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuidesListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GuidesListActivity.class, intent);
    }

    /** Taps Filter: the list stops till it is back. */
    private static IntentForResult openFilter(ActivityController<GuidesListActivity> screen) {
        screen.get().findViewById(R.id.filterButton).performClick();
        IntentForResult forResult = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(FilterEventsActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(124, forResult.requestCode);
        // The list is stopped as the system would stop it while the filter screen is in front.
        screen.pause().stop();
        return forResult;
    }

    /** Restart, result, resume: the system's order. */
    private static void returnFromFilter(ActivityController<GuidesListActivity> screen, IntentForResult sent, int code, Intent data) {
        screen.restart().start();
        // The result is delivered against the original request intent, so the activity sees
        // request code 124.
        shadowOf(screen.get()).receiveResult(sent.intent, code, data);
        screen.resume();
    }

    private static List<String> rows(RecyclerView rows) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            // A row not yet laid out reads "?", which never equals an expected text, so assertRows
            // keeps waiting.
            shown.add(row == null ? "?" : text(row.itemView, R.id.guideNameTextView) + " " + text(row.itemView, R.id.guideVisitedTextView));
        }
        return shown;
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    private static void assertRows(RecyclerView rows, String... expected) {
        List<String> want = Arrays.asList(expected);
        try {
            idleUntil(() -> rows(rows).equals(want));
        } catch (AssertionError e) {
            // When the wait gives up with an AssertionError, assertEquals repeats the comparison
            // so the failure message shows both the expected and the actual rows.
            assertEquals(want, rows(rows));
        }
    }
}
