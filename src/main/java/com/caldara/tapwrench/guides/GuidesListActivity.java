/*
 * Lists the guides of one module. It fetches them through GuideServices on the shared Volley
 * queue, sorts them by display order and keeps a filtered list for the recycler view. The adapter
 * holds only a row count and reads each row's image, name and visited text back by position
 * through the IGuideListListener methods. For that reason, mFilteredGuidesList must match the
 * count last given to the adapter. Search text and tag filters from the base class rebuild the
 * filtered list, and a guide's locations are fetched the first time its row asks for visited text.
 */
package com.caldara.tapwrench.guides;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.caldara.tapwrench.R;
import com.caldara.tapwrench.TapWrenchApplication;
import com.caldara.tapwrench.calendars.activities.FilterEventsActivity;
import com.caldara.tapwrench.configs.GuidesConfig;
import com.caldara.tapwrench.guides.models.GuideItem;
import com.caldara.tapwrench.guides.utils.GuideServices;
import com.caldara.tapwrench.guides.utils.GuidesRecyclerViewAdapter;
import com.caldara.tapwrench.guides.utils.GuidesResponseObject;
import com.caldara.tapwrench.guides.utils.IGuideListListener;
import com.caldara.tapwrench.searching_filtering.BaseActivityWithSearchingAndFiltering;
import com.caldara.tapwrench.shared.BooleanMessageResponseObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GuidesListActivity extends BaseActivityWithSearchingAndFiltering implements IGuideListListener {

    protected RelativeLayout mNoItemsWrapper;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;

    protected RequestQueue mRequestQueue;

    private GuidesConfig mGuidesConfig;

    /**
     * With search mode off, the filtered list refers to this same list object.
     */
    private ArrayList<GuideItem> mGuidesList;
    private ArrayList<GuideItem> mFilteredGuidesList;

    private GuidesRecyclerViewAdapter mAdapter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_guides_list;
    }

    @Override
    protected boolean hasRightBarButton() {
        return false;
    }

    @Override
    protected boolean hasNearbyButton() { return false; }

    @Override
    protected void onRightBarButtonPressed() {
    }

    @Override
    protected void onSearchButtonPressed() {
        updateFilteredItems();
    }

    @Override
    protected void updateFilteredItems() {
        super.updateFilteredItems();
        updateResultsWithFilters();
    }

    @Override
    protected void resetFilters() {
        super.resetFilters();
        if (mGuidesList == null) return;
        this.mFilteredGuidesList = mGuidesList;
        refreshGuidesList();
    }

    @Override
    protected void startActivityForClassWithTag(Class activityClass, int requestCode) {
        Intent intent = null;
        // Only the filter screen is started here. It receives the selected tag ids when filter
        // mode is on, or an empty list, and any other request code starts nothing.
        if (requestCode == FILTER_REQUEST_CODE) {
            ArrayList<Integer> tagIds = new ArrayList<>();
            if (isFilterModeEnabled()) tagIds = getTagIds();
            intent = FilterEventsActivity.startingIntentWithExtras(mModuleConfig, tagIds, this);
        }

        if (intent == null) return;

        startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNoItemsWrapper = this.findViewById(R.id.noItemsWrapper);
        mSwipeRefreshLayout = this.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = this.findViewById(R.id.guidesRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GuidesRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mToolbar.setTitle(mModuleConfig.getTitle());

        mGuidesConfig = mModuleConfig instanceof GuidesConfig ? (GuidesConfig)mModuleConfig : new GuidesConfig(mModuleConfig.config);
        mRequestQueue = TapWrenchApplication.getInstance().getRequestQueue();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The first start fetches the guides. Later starts that already hold guides only reapply
        // the search and filters, and a pull to refresh always fetches again.
        if (mGuidesList == null || mGuidesList.size() == 0) fetchGuidesList();
        else updateResultsWithFilters();

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchGuidesList();
                }
            });
        }
    }

    // ***************************************************************
    //region Helpers
    // ***************************************************************

    private void fetchGuidesList() {
        //region Setup fetch request
        Response.Listener successListener = new Response.Listener<BooleanMessageResponseObject>() {
            @Override
            public void onResponse(BooleanMessageResponseObject response) {
                // On success the guides in the response replace the list. On failure the empty
                // list set before the request stays, so the no-items view appears once the filters
                // are reapplied.
                if (response.getSuccess()) {
                    mGuidesList = ((GuidesResponseObject) response).getGuides();

                    // Sort based on display order
                    Collections.sort(mGuidesList, new Comparator<GuideItem>() {
                        @Override
                        public int compare(GuideItem item1, GuideItem item2) {
                            // Sorts ascending: display orders 3 and 1 compare as 2, so the guide
                            // with order 1 comes first.
                            return item1.getDisplayOrder() - item2.getDisplayOrder();
                        }
                    });
                }
                else handleFailedFetch(response.getMessage());
                mSwipeRefreshLayout.setRefreshing(false);

                updateResultsWithFilters();
            }
        };
        //endregion

        // Fetch request
        mGuidesList = new ArrayList<>();

        // The list was emptied just before this, so any filtering done before the reply sees no
        // guides.
        mSwipeRefreshLayout.setRefreshing(true);
        GuideServices.getGuides(mGuidesConfig.getPagePartID(), successListener, mRequestQueue);
    }

    private void refreshGuidesList() {
        // Only the count reaches the adapter, which reads row contents through the listener
        // methods. The no-items view shows exactly when no guide passes.
        mAdapter.setItemsCount(mFilteredGuidesList.size());

        int visibility = mFilteredGuidesList.size() == 0 ? View.VISIBLE : View.GONE;
        mNoItemsWrapper.setVisibility(visibility);
    }

    /**
     * With search mode on, a guide is kept if its name contains the search text in any case, so
     * "art" matches "Public Art Walk". It is also kept if filter mode is on and one of its
     * categories has a selected site tag id. With neither search text nor filter mode, nothing is
     * kept.
     */
    private void updateResultsWithFilters() {

        // All items when search mode is off
        if (!isSearchModeEnabled()) {
            mFilteredGuidesList = mGuidesList;
            refreshGuidesList();
            return;
        }

        ArrayList<GuideItem> newFilteredList = new ArrayList<>();
        for (GuideItem item : mGuidesList) {
            // Search text
            if (hasSearchText()) {
                if (item.getName().toLowerCase().contains(getSearchText().toLowerCase())) {
                    newFilteredList.add(item);
                }
            }

            // Filters
            if (isFilterModeEnabled() && !newFilteredList.contains(item)) {
                // Categories are read through the base class's Realm instance and queried on
                // siteTagId. The contains check skips guides that already matched by name, so none
                // is added twice.
                if (item.getCategories(getRealmInstance()).where().in("siteTagId", getSiteTagIds()).findAll().size() > 0) {
                    newFilteredList.add(item);
                }
            }
        }

        mFilteredGuidesList = newFilteredList;
        refreshGuidesList();
    }

    public void showGuideItem(GuideItem item) {
        Intent guideItemIntent = GuideItemActivity.startingIntentWithExtras(mGuidesConfig, item, this);
        startActivity(guideItemIntent);
    }

    //endregion

    // ***************************************************************
    // region IGuideListListener
    // ***************************************************************

    @Override
    public void onSelectItemPressed(int position) {
        // Positions index the filtered list, which matches the count the adapter holds.
        GuideItem guideItem = mFilteredGuidesList.get(position);
        showGuideItem(guideItem);
    }

    @Override
    public String imageForItemAtPosition(int position) {
        GuideItem item = mFilteredGuidesList.get(position);
        // Returns null when the guide has no cover image.
        return !item.hasCoverImage() ? null : item.getCoverImageURL();
    }

    @Override
    public String nameForItemAtPosition(int position) {
        return mFilteredGuidesList.get(position).getName();
    }

    @Override
    public String visitedTextForItemAtPosition(int position) {
        GuideItem item = mFilteredGuidesList.get(position);
        // With locations loaded, the row shows the visited count against the total, such as 2 of
        // 5. Otherwise a request starts and "..." shows until the reply rebinds the row. Each bind
        // of a row without locations starts another request.
        if (item.hasLocations()) return getString(R.string.guides_list_visited_format, item.visitedLocationsCount(this), item.getLocations().size());

        // Fetch the guide's locations
        fetchDataForGuideAtPosition(item.getGuideId(), position);

        return "...";
    }

    private void fetchDataForGuideAtPosition(Integer guideId, final int position) {
        final GuideItem guideItem = mFilteredGuidesList.get(position);
        //region Setup fetch request
        Response.Listener successListener = new Response.Listener<BooleanMessageResponseObject>() {
            @Override
            public void onResponse(BooleanMessageResponseObject response) {
                if (response.getSuccess()) {
                    // The response's first guide holds the locations. They are stored on the item
                    // the request was made for, wherever the shown list has moved it since.
                    guideItem.setLocations(((GuidesResponseObject) response).getGuides().get(0).getLocations());

                    // Update the items visited. A failed fetch leaves the row as it is, since
                    // rebinding it would fetch again at once.
                    if (mFilteredGuidesList.contains(guideItem)) mAdapter.notifyItemChanged(mFilteredGuidesList.indexOf(guideItem));
                }
                else handleFailedFetch(response.getMessage());
            }
        };
        //endregion

        GuideServices.getGuideWithId(guideId, mGuidesConfig.getPagePartID(), successListener, mRequestQueue);
    }

    // endregion
}
