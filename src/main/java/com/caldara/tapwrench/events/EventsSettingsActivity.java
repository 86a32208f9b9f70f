/*
 * A screen where the user picks an event category and either all dates or one date, then returns
 * the choice to the caller. startingIntentWithExtras packs any current choice into an intent, and
 * onCreate unpacks it and starts a category fetch from the site API. The fetch result comes back
 * through handleResponse, which builds the spinner with a leading "All events" entry and shows the
 * current choice. The radio and date handlers update the shared fields, and onDoneButtonTapped
 * packs them into the result intent.
 */
package com.caldara.tapwrench.events;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caldara.tapwrench.R;
import com.caldara.tapwrench.configs.ModuleConfig;
import com.caldara.tapwrench.models.EventCategory;
import com.caldara.tapwrench.shared.BaseActivity;
import com.caldara.tapwrench.shared.FetchDataHandler;
import com.caldara.tapwrench.shared.FetchDataTask;
import com.caldara.tapwrench.shared.Helpers;
import com.caldara.tapwrench.util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class EventsSettingsActivity extends BaseActivity implements FetchDataHandler {

    /**
     * The ID of the synthetic "All events" entry made in handleResponse. That entry is never
     * returned as a selection.
     */
    public static final int ALL_CATEGORIES_ID = -1;
    /**
     * Built in handleResponse with the "All events" entry at index 0. Spinner positions index
     * straight into this list.
     */
    private List<EventCategory> categories;
    /**
     * Comes from the extras or the spinner. It can hold the "All events" entry until
     * onDoneButtonTapped leaves it out.
     */
    private EventCategory selectedCategory;
    /**
     * Null means no date filter. Otherwise it holds the picked day with the current time of day.
     */
    private Date selectedDate;
    private SimpleDateFormat dateFormat;
    public static final int RESULT_CODE_EVENTS_SETTINGS = 2;

    /**
     * Null arguments are left out of the intent, so onCreate's containsKey checks leave those
     * fields null. The date goes in as epoch milliseconds. A module titled "Calendar" gets
     * "Calendar Settings" as both screen name and screen title.
     */
    public static Intent startingIntentWithExtras(
            ModuleConfig moduleConfig,
            @Nullable EventCategory selectedCategory,
            @Nullable Date selectedDate,
            Context context) {
        String activityTitle = String.format(Locale.US, "%s Settings", moduleConfig.getTitle());
        Intent i = Helpers.startingIntentWithConfig(moduleConfig, EventsSettingsActivity.class, context);
        if (selectedCategory != null) {
            i.putExtra("arg.Events.SelectedCategory", selectedCategory);
        }
        if (selectedDate != null) {
            i.putExtra("arg.Events.SelectedDate", selectedDate.getTime());
        }
        i.putExtra("ScreenName", activityTitle);
        i.putExtra("ScreenTitle", activityTitle);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events_settings);

        // Uses the same keys that startingIntentWithExtras writes.
        Bundle bundle = Helpers.getExtrasBundle(savedInstanceState, getIntent());
        if (bundle.containsKey("arg.Events.SelectedCategory")) {
            selectedCategory = bundle.getParcelable("arg.Events.SelectedCategory");
        }
        if (bundle.containsKey("arg.Events.SelectedDate")) {
            long timestamp = bundle.getLong("arg.Events.SelectedDate");
            selectedDate = new Date(timestamp);
        }
        dateFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
        AppConfig.load(this);
        // Used as the calendar ID in the request path.
        long pagePartID = mModuleConfig.getPagePartID().intValue();
        // Gives site URL + API base + "/calendars/<pagePartID>/categories.json?api_key=<key>".
        String getCategoriesURLString = String.format(
                Locale.US,
                "%s%s/calendars/%d/categories.json?api_key=%s",
                AppConfig.getSiteURL(),
                AppConfig.getAPIBase(),
                pagePartID,
                AppConfig.getAPIKey());
        ProgressDialog pd = ProgressDialog.show(this, null, "Loading...", true);
        // The task gets this activity as its FetchDataHandler, which is how the result reaches
        // handleResponse.
        FetchDataTask task = new FetchDataTask(this, pd);
        task.execute(getCategoriesURLString);
    }

    @Override
    public void handleResponse(Object obj) {
        // Rebuilt on each response. Putting the synthetic entry first makes index 0 the default
        // selection.
        categories = new ArrayList<>();
        EventCategory allEvents = new EventCategory();
        allEvents.setId((long) ALL_CATEGORIES_ID);
        allEvents.setName("All events");
        categories.add(allEvents);
        // A null result leaves the list with only "All events".
        if (obj != null) {
            JSONArray response = (JSONArray) obj;
            for (int i = 0; i < response.length(); i++) {
                // A malformed entry is dropped and the rest are kept, so later entries move down
                // one position.
                try {
                    EventCategory eventCategory = new EventCategory(response.getJSONObject(i));
                    categories.add(eventCategory);
                } catch (JSONException e) {
                    // malformed categories are skipped
                }
            }
        }

        String[] categoryNames = new String[categories.size()];
        // Stays 0, the "All events" entry, when no category matches. Since the loop does not
        // break, the last match wins.
        int selectedCategoryIndex = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).equals(selectedCategory)) {
                selectedCategoryIndex = i;
            }
            categoryNames[i] = categories.get(i).getName();
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, categoryNames);
        Spinner spinner = findViewById(R.id.event_category_spinner);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setSelection(selectedCategoryIndex);
        // Set after the spinner is filled, so positions match the finished list.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCategory = categories.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Only a non-null date changes the radio button and label. Otherwise the layout's default
        // state stays.
        if (selectedDate != null) {
            RadioButton rb = findViewById(R.id.show_selected_date_events_radio_button);
            rb.setChecked(true);
            TextView label = findViewById(R.id.selected_date_label);
            label.setText(dateFormat.format(selectedDate));
        }
    }

    public void onShowAllEventsRadioButtonTapped(View view) {
        // With no date, onDoneButtonTapped puts no date extra in the result.
        selectedDate = null;
    }

    public void onShowSelectedDateEventsRadioButtonTapped(View view) {
        final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            // Calendar.getInstance starts at the current moment and only the day fields are
            // replaced. Picking the 3rd of a month at 14:05 gives that day at 14:05.
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                selectedDate = myCalendar.getTime();
                TextView label = findViewById(R.id.selected_date_label);
                label.setText(dateFormat.format(selectedDate));
            }
        };
        // This local Calendar hides the field of the same name, so the dialog always opens at
        // today rather than at the previous choice. The field changes only in onDateSet.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(this, dateListener, year, month, day).show();
    }

    public void onDoneButtonTapped(View view) {
        Intent intent = new Intent(this, EventsActivity.class);
        // Extras are added only when something is chosen. With neither chosen, the result intent
        // carries no extras.
        if (selectedCategory != null || selectedDate != null) {
            Bundle bundle = new Bundle();
            // The "All events" entry is never sent back, so choosing it leaves the category extra
            // out.
            if (selectedCategory != null && selectedCategory.getId() != ALL_CATEGORIES_ID) {
                bundle.putParcelable("arg.Events.SelectedCategory", selectedCategory);
            }
            if (selectedDate != null) {
                bundle.putLong("arg.Events.SelectedDate", selectedDate.getTime());
            }
            intent.putExtras(bundle);
        }
        // The result is always RESULT_OK, whether or not anything changed.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
