/*
 * Lets the user pick event tags. startingIntentWithExtras passes the current tag ids, and onCreate
 * wires the Done button and starts a FetchDataTask for the site's tags. handleResponse fills a
 * multiple-choice list and checks the rows whose ids were passed. Done walks the rows and returns
 * the ids of the checked ones to the caller.
 */
package com.caldara.tapwrench.calendars.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caldara.tapwrench.R;
import com.caldara.tapwrench.configs.ModuleConfig;
import com.caldara.tapwrench.models.SiteTag;
import com.caldara.tapwrench.shared.BaseActivity;
import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.shared.FetchDataHandler;
import com.caldara.tapwrench.shared.FetchDataTask;
import com.caldara.tapwrench.shared.Helpers;
import com.caldara.tapwrench.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The site's tags to filter by, the given ones checked. Done returns the ids of the checked tags
 * under Constants.ARG_SELECTED_CATEGORIES_BY_ID.
 */
public class FilterEventsActivity extends BaseActivity implements FetchDataHandler {

    /**
     * Holds only the tags that parsed, in list order, because names and mTags are appended
     * together. Row i therefore stands for mTags.get(i), and the Done handler can map checked rows
     * back to ids.
     */
    private final List<SiteTag> mTags = new ArrayList<>();
    private ListView mTagsListView;

    public static Intent startingIntentWithExtras(ModuleConfig config, ArrayList<Integer> tagIds, Context context) {
        Intent intent = Helpers.startingIntentWithConfig(config, FilterEventsActivity.class, context);
        intent.putIntegerArrayListExtra(Constants.ARG_SELECTED_CATEGORIES_BY_ID, tagIds);
        intent.putExtra(Constants.kScreenTitle, "Filter");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_events);
        mTagsListView = findViewById(R.id.tagsListView);
        // Multiple choice mode is what makes isItemChecked track each row's own state.
        mTagsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.filterDoneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If Done is pressed before the tags arrive, mTags is empty and an empty list is
                // returned. Passed ids that match no loaded tag are dropped as well.
                ArrayList<Integer> chosen = new ArrayList<>();
                for (int i = 0; i < mTags.size(); i++) {
                    if (mTagsListView.isItemChecked(i)) chosen.add(mTags.get(i).getSiteTagId());
                }
                setResult(Activity.RESULT_OK, new Intent().putIntegerArrayListExtra(Constants.ARG_SELECTED_CATEGORIES_BY_ID, chosen));
                finish();
            }
        });
        ProgressDialog pd = ProgressDialog.show(this, null, "Loading...", true);
        new FetchDataTask(this, pd).execute(AppConfig.apiUrl("/tags.json"));
    }

    @Override
    public void handleResponse(Object obj) {
        // Anything but a JSON array counts as a failed load and leaves the list empty.
        if (!(obj instanceof JSONArray)) {
            handleFailedFetch("Unable to load the filters.");
            return;
        }
        JSONArray tags = (JSONArray) obj;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.length(); i++) {
            try {
                SiteTag tag = new SiteTag(tags.getJSONObject(i));
                mTags.add(tag);
                names.add(tag.getName());
            } catch (JSONException e) {
                // malformed tags are skipped
            }
        }
        mTagsListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        ArrayList<Integer> preselected = getIntent().getIntegerArrayListExtra(Constants.ARG_SELECTED_CATEGORIES_BY_ID);
        for (int i = 0; i < mTags.size(); i++) {
            // contains compares boxed ids by value. For example, passed ids [3, 7] with loaded
            // tags 7 and 9 check row 0 and leave row 1 clear.
            mTagsListView.setItemChecked(i, preselected != null && preselected.contains(mTags.get(i).getSiteTagId()));
        }
    }
}
