/*
 * Reuses the events screen for a fixed set of events. The settings button is hidden, and the URL
 * asks for the ids passed in the intent instead of a calendar page part.
 */
package com.caldara.tapwrench.exhibits_v2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.caldara.tapwrench.configs.ModuleConfig;
import com.caldara.tapwrench.events.EventsActivity;
import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.shared.Helpers;
import com.caldara.tapwrench.util.AppConfig;

import java.util.ArrayList;

/**
 * The events with the given ids, titled with the name of the item they belong to.
 */
public class UpcomingEventsActivity extends EventsActivity {

    public static Intent startingIntentWithExtras(ModuleConfig config, ArrayList<String> eventIds, String name, Activity activity) {
        Intent intent = Helpers.startingIntentWithConfig(config, UpcomingEventsActivity.class, activity);
        intent.putStringArrayListExtra(Constants.ARG_EVENT_IDS, eventIds);
        intent.putExtra(Constants.kScreenTitle, name);
        return intent;
    }

    @Override
    protected int getSettingsButtonVisibility() {
        // With the button hidden, the settings screen is never opened, so the inherited filter
        // fields stay null.
        return View.GONE;
    }

    @Override
    protected String getEventsUrl() {
        // Ids are comma-joined; for example, ["12", "40"] gives "/events.json?ids=12,40".
        return AppConfig.apiUrl("/events.json?ids=%s", TextUtils.join(",", getIntent().getStringArrayListExtra(Constants.ARG_EVENT_IDS)));
    }
}
