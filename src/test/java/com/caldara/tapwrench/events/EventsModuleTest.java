/*
 * Tests the events list and its settings screen. Opening the module starts EventsActivity, whose
 * list is narrowed by a category spinner and a chosen day in EventsSettingsActivity, then widened
 * again by choosing all events. Each round goes through openSettings, settingsFor and done: the
 * settings result is handed back to EventsActivity by hand with receiveResult, and the test waits
 * for a new list adapter. The second test builds the settings screen directly from a parcelled
 * category, showing that selection goes by id and that all events returns neither a category nor a
 * date.
 */
package com.caldara.tapwrench.events;

import static com.caldara.tapwrench.AppTestSupport.follow;
import static com.caldara.tapwrench.AppTestSupport.idleUntil;
import static com.caldara.tapwrench.AppTestSupport.launch;
import static com.caldara.tapwrench.AppTestSupport.openModule;
import static com.caldara.tapwrench.AppTestSupport.startSiteApi;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.caldara.tapwrench.MainActivity;
import com.caldara.tapwrench.R;
import com.caldara.tapwrench.configs.ModuleConfig;
import com.caldara.tapwrench.models.EventCategory;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventsModuleTest {

    @Test
    public void eventsNarrowToTheChosenCategoryAndDayAndBackToAll() {
        MainActivity launcher = launch();
        openModule(launcher, "Events");
        EventsActivity events = follow(launcher, EventsActivity.class);
        // The list has no adapter until the first fetch is bound, so waiting on it means the
        // events have arrived.
        idleUntil(() -> list(events).getAdapter() != null);
        // These are the full list's names in display order, each taken from the first text line of
        // a row.
        List<String> all = asList("Penguin Feeding", "Morning Walk", "Otter Keeper Talk", "Garden Tour",
                "Butterfly Feeding", "Night Safari");
        assertEquals(all, names(events));

        IntentForResult request = openSettings(events);
        EventsSettingsActivity settings = settingsFor(request.intent);
        // The all-events entry comes first, then the categories, and position 0 is selected when
        // no category has been chosen.
        assertEquals(asList("All events", "Tours", "Keeper Talks", "Feeding Times"), spinnerItems(settings));
        assertEquals(0, spinner(settings).getSelectedItemPosition());
        choose(settings, 1);
        // Position 1 is Tours, and only three of the six events belong to it, kept in their
        // original order.
        assertEquals(asList("Morning Walk", "Garden Tour", "Night Safari"), done(events, request, settings));

        request = openSettings(events);
        settings = settingsFor(request.intent);
        // Reopening still shows Tours, so the chosen category carries over into the next settings
        // intent.
        assertEquals("Tours", spinner(settings).getSelectedItem());
        // The selected-date radio opens a DatePickerDialog, and the date set there is three days
        // from today in UTC.
        settings.findViewById(R.id.show_selected_date_events_radio_button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now(ZoneOffset.UTC).plusDays(3);
        // DatePicker months are zero-based, hence getMonthValue() - 1; idling the looper
        // afterwards lets the dialog's callback run before Done is tapped.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Category and day combine, so only Garden Tour is both a tour and on that day.
        assertEquals(asList("Garden Tour"), done(events, request, settings));

        request = openSettings(events);
        settings = settingsFor(request.intent);
        // The date mode also carries over into the reopened screen.
        assertTrue(((RadioButton) settings.findViewById(R.id.show_selected_date_events_radio_button)).isChecked());
        choose(settings, 0);
        settings.findViewById(R.id.show_all_events_radio_button).performClick();
        // Both the all-events entry and the show-all radio must be chosen to restore the original
        // six events.
        assertEquals(all, done(events, request, settings));
    }

    @Test
    public void aParceledCategoryIsSelectedByIdAndAllEventsReturnsNoCategory() {
        startSiteApi();
        // The category goes through a Parcel first, as it would inside an intent. Its name differs
        // from the server's "Keeper Talks" but its id 2 matches, and the spinner selects by that
        // id.
        EventCategory passed = new EventCategory();
        passed.setId(2L);
        passed.setName("Talks (old name)");
        Parcel parcel = Parcel.obtain();
        passed.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        EventCategory received = EventCategory.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Map<String, Object> module = new HashMap<>();
        module.put("Title", "Events");
        module.put("PagePartId", 21);
        // null passes no selected date.
        EventsSettingsActivity settings = settingsFor(EventsSettingsActivity.startingIntentWithExtras(
                new ModuleConfig(module), received, null, RuntimeEnvironment.getApplication()));
        assertEquals("Keeper Talks", spinner(settings).getSelectedItem());

        choose(settings, 0);
        settings.findViewById(R.id.done_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Intent result = shadowOf(settings).getResultIntent();
        // With position 0 and no date chosen, the OK result carries neither extra, rather than an
        // all-events category.
        assertFalse(result.hasExtra("arg.Events.SelectedCategory"));
        assertFalse(result.hasExtra("arg.Events.SelectedDate"));
    }

    /**
     * Taps the settings button and checks the request code of the started-for-result intent. The
     * request is returned so its intent can build the settings screen and its result can be routed
     * back.
     */
    private static IntentForResult openSettings(EventsActivity events) {
        events.findViewById(R.id.eventsSettingsButton).performClick();
        IntentForResult request = shadowOf(events).getNextStartedActivityForResult();
        assertEquals(EventsSettingsActivity.RESULT_CODE_EVENTS_SETTINGS, request.requestCode);
        return request;
    }

    private static EventsSettingsActivity settingsFor(Intent intent) {
        EventsSettingsActivity settings = Robolectric.buildActivity(EventsSettingsActivity.class, intent).setup().get();
        // setup runs the whole lifecycle, but the spinner gets its adapter only once the
        // categories arrive, hence the wait.
        idleUntil(() -> spinner(settings).getAdapter() != null);
        return settings;
    }

    /** Taps Done, hands the result back; returns the names listed then. */
    private static List<String> done(EventsActivity events, IntentForResult request, EventsSettingsActivity settings) {
        // The wait below ends only when a different adapter instance is set, so each result must
        // rebuild the list with a new adapter, not update the old one.
        ListAdapter before = list(events).getAdapter();
        settings.findViewById(R.id.done_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // Delivers the result against the original request intent, which carries the request code
        // the activity checks.
        shadowOf(events).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        idleUntil(() -> list(events).getAdapter() != before);
        return names(events);
    }

    private static void choose(EventsSettingsActivity settings, int position) {
        spinner(settings).setSelection(position);
        // Spinner delivers its selection callback through the main looper, so idling lets the
        // settings screen see the new position before Done.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Spinner spinner(Activity a) {
        return a.findViewById(R.id.event_category_spinner);
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.eventsListView);
    }

    private static List<String> spinnerItems(Activity a) {
        List<String> items = new ArrayList<>();
        // Items are cast to String; a spinner holding other item types would throw
        // ClassCastException here.
        for (int i = 0; i < spinner(a).getCount(); i++) items.add((String) spinner(a).getItemAtPosition(i));
        return items;
    }

    private static List<String> names(Activity a) {
        List<String> names = new ArrayList<>();
        ListAdapter rows = list(a).getAdapter();
        // Each row's toString starts with the event name and a newline, and split keeps only the
        // name.
        for (int i = 0; i < rows.getCount(); i++) names.add(rows.getItem(i).toString().split("\n")[0]);
        return names;
    }
}
