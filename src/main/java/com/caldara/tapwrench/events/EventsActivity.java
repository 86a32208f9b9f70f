/*
 * Shows a list of calendar events and lets the settings screen narrow it. onCreate wires the
 * settings button and calls loadEvents, which fetches getEventsUrl through a FetchDataTask, and
 * handleResponse turns each event into a row. When settings return OK, onActivityResult stores the
 * chosen category and day and fetches again. getSettingsButtonVisibility and getEventsUrl are the
 * hooks subclasses override to reuse the screen for other lists.
 */
package com.caldara.tapwrench.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caldara.tapwrench.R;
import com.caldara.tapwrench.models.EventCategory;
import com.caldara.tapwrench.shared.BaseActivity;
import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.shared.FetchDataHandler;
import com.caldara.tapwrench.shared.FetchDataTask;
import com.caldara.tapwrench.shared.Helpers;
import com.caldara.tapwrench.util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The events of the module's calendar (its page part), narrowed to the category and day chosen in
 * the settings screen.
 */
public class EventsActivity extends BaseActivity implements FetchDataHandler {

    /**
     * Null means no filter; both fields stay null until the settings screen returns.
     */
    private EventCategory mSelectedCategory;
    private Date mSelectedDate;
    private ListView mEventsListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        mEventsListView = findViewById(R.id.eventsListView);
        View settingsButton = findViewById(R.id.eventsSettingsButton);
        settingsButton.setVisibility(getSettingsButtonVisibility());
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(EventsSettingsActivity.startingIntentWithExtras(mModuleConfig, mSelectedCategory,
                        mSelectedDate, EventsActivity.this), EventsSettingsActivity.RESULT_CODE_EVENTS_SETTINGS);
            }
        });
        loadEvents();
    }

    protected int getSettingsButtonVisibility() {
        return View.VISIBLE;
    }

    /**
     * Builds the query from whichever filters are set. For example, page part 12 with category 4
     * and no day gives "/calendars/12/events.json?category_id=4"; with no filters, no "?" is
     * added.
     */
    protected String getEventsUrl() {
        List<String> query = new ArrayList<>();
        if (mSelectedCategory != null) query.add("category_id=" + mSelectedCategory.getId());
        // Locale.US keeps the digits and the yyyy-MM-dd form the same whatever the device
        // language.
        if (mSelectedDate != null) query.add("date=" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(mSelectedDate));
        return AppConfig.apiUrl("/calendars/%d/events.json" + (query.isEmpty() ? "" : "?" + TextUtils.join("&", query)),
                mModuleConfig.getPagePartID());
    }

    private void loadEvents() {
        ProgressDialog pd = ProgressDialog.show(this, null, "Loading...", true);
        new FetchDataTask(this, pd).execute(getEventsUrl());
    }

    /**
     * Each event as its name and start, e.g. "Keeper Talk\nMonday, December 21 at 10:00 AM".
     */
    @Override
    public void handleResponse(Object obj) {
        List<String> rows = new ArrayList<>();
        if (obj instanceof JSONArray) {
            JSONArray events = (JSONArray) obj;
            SimpleDateFormat rowFormat = new SimpleDateFormat("EEEE, MMMM d 'at' h:mm a", Locale.US);
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.optJSONObject(i);
                Date start = Helpers.convertStringToDate(event.optString(Constants.kStartDateTime), Constants.DateFormatType.EVENT_DATE_TIME);
                // An event whose start does not parse shows its name alone.
                rows.add(event.optString(Constants.kName) + (start == null ? "" : "\n" + rowFormat.format(start)));
            }
        } else {
            // After the failure call, the empty row list is still applied, so the old rows are
            // cleared and the no-events message shows.
            handleFailedFetch("Unable to load the events.");
        }
        mEventsListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        findViewById(R.id.noEventsTextView).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other requests leave the filters and the list untouched.
        if (requestCode != EventsSettingsActivity.RESULT_CODE_EVENTS_SETTINGS || resultCode != Activity.RESULT_OK) return;
        mSelectedCategory = data.getParcelableExtra(Constants.ARG_SELECTED_EVENT_CATEGORY);
        // The 0 default never applies because hasExtra is checked first; without the extra, the
        // day filter is cleared.
        mSelectedDate = data.hasExtra(Constants.ARG_SELECTED_EVENT_DATE) ? new Date(data.getLongExtra(Constants.ARG_SELECTED_EVENT_DATE, 0)) : null;
        loadEvents();
    }
}
