/*
 * Opens from startingIntentWithExtras with the guide as a parcelable extra. If the guide already
 * has its locations, onCreate shows them at once. Otherwise it fetches the guide by id through
 * GuideServices on the shared request queue and stores the returned locations on it before listing
 * them. Tapping a row picks that location from the guide's list, marks it visited and pushes its
 * fragment onto the back stack.
 */
package com.caldara.tapwrench.guides;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.caldara.tapwrench.R;
import com.caldara.tapwrench.TapWrenchApplication;
import com.caldara.tapwrench.configs.GuidesConfig;
import com.caldara.tapwrench.guides.models.GuideItem;
import com.caldara.tapwrench.guides.models.GuideLocation;
import com.caldara.tapwrench.guides.utils.GuideServices;
import com.caldara.tapwrench.guides.utils.GuidesResponseObject;
import com.caldara.tapwrench.shared.BaseActivity;
import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.shared.Helpers;

import java.util.ArrayList;

/**
 * One guide: its locations, fetched when the list did not bring them. Opening a location records
 * the visit and shows its card.
 */
public class GuideItemActivity extends BaseActivity {

    private GuideItem mGuideItem;
    private ListView mLocationsListView;

    public static Intent startingIntentWithExtras(GuidesConfig config, GuideItem item, Context context) {
        Intent intent = Helpers.startingIntentWithConfig(config, GuideItemActivity.class, context);
        intent.putExtra(Constants.kSelectedGuide, item);
        intent.putExtra(Constants.kScreenTitle, item.getName());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_item);
        mGuideItem = getIntent().getParcelableExtra(Constants.kSelectedGuide);
        mLocationsListView = findViewById(R.id.locationsListView);
        mLocationsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions match the locations list because showLocations builds the names in
                // the same order; before the locations load, there are no rows to tap.
                showLocation(mGuideItem.getLocations().get(position));
            }
        });

        // A guide that came with its locations skips the network request.
        if (mGuideItem.hasLocations()) {
            showLocations();
            return;
        }
        GuideServices.getGuideWithId(mGuideItem.getGuideId(), mModuleConfig.getPagePartID(), new Response.Listener<GuidesResponseObject>() {
            @Override
            public void onResponse(GuidesResponseObject response) {
                if (response.getSuccess()) {
                    // Only the first guide of the response is used. Its locations are stored on
                    // mGuideItem so that the click handler reads the same list the rows were built
                    // from.
                    mGuideItem.setLocations(response.getGuides().get(0).getLocations());
                    showLocations();
                } else handleFailedFetch(response.getMessage());
            }
        }, TapWrenchApplication.getInstance().getRequestQueue());
    }

    private void showLocations() {
        ArrayList<String> names = new ArrayList<>();
        for (GuideLocation location : mGuideItem.getLocations()) names.add(location.getName());
        mLocationsListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void showLocation(GuideLocation location) {
        location.markVisited(this);
        // The cast holds because the config put in the intent is a GuidesConfig. The back stack
        // entry lets back return to the location list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.locationContainer, GuideLocationFragment.newInstanceWithUpcomingEvents(location, (GuidesConfig) mModuleConfig))
                .addToBackStack(null)
                .commit();
    }
}
