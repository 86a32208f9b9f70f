/*
 * Base for list screens that combine a live search text with a tag filter chosen on a separate
 * filter screen. Subclasses supply the layout and the right button's handler, refresh their list
 * in onSearchButtonPressed and updateFilteredItems, and read the current criteria through
 * getSearchText and getTagIds. The search text is held apart from the edit field, which lets
 * resetFilters clear the field without firing a search.
 */
package com.caldara.tapwrench.searching_filtering;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.caldara.tapwrench.R;
import com.caldara.tapwrench.calendars.activities.FilterEventsActivity;
import com.caldara.tapwrench.shared.BaseActivity;
import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.util.StringUtil;

import java.util.ArrayList;

/**
 * A list screen with a search text and a filter by site tags. Search mode is on while there is a
 * search text or a chosen tag. The layout holds the views with ids toolbar, searchEditText,
 * filterButton, resetFiltersButton and rightBarButton.
 */
public abstract class BaseActivityWithSearchingAndFiltering extends BaseActivity {

    /**
     * Request code that ties the filter screen's result to onActivityResult.
     */
    protected static final int FILTER_REQUEST_CODE = 124;

    protected Toolbar mToolbar;

    private EditText mSearchEditText;
    private View mResetFiltersButton;
    /**
     * Starts empty, so the first keystroke always differs from it.
     */
    private String mSearchText = "";
    private ArrayList<Integer> mTagIds = new ArrayList<>();

    protected abstract int getContentViewLayoutId();

    protected abstract boolean hasRightBarButton();

    protected abstract boolean hasNearbyButton();

    protected abstract void onRightBarButtonPressed();

    protected abstract void onSearchButtonPressed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(getContentViewLayoutId());
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        View rightBarButton = findViewById(R.id.rightBarButton);
        rightBarButton.setVisibility(hasRightBarButton() ? View.VISIBLE : View.GONE);
        rightBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightBarButtonPressed();
            }
        });
        findViewById(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen tags come back through onActivityResult with this request code.
                startActivityForClassWithTag(FilterEventsActivity.class, FILTER_REQUEST_CODE);
            }
        });
        mResetFiltersButton = findViewById(R.id.resetFiltersButton);
        mResetFiltersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetFilters();
            }
        });
        mSearchEditText = findViewById(R.id.searchEditText);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips calls where the text equals the stored one; resetFilters stores the empty
                // string before clearing the field, so its setText lands here and returns without
                // a search.
                if (mSearchText.equals(s.toString())) return;
                mSearchText = s.toString();
                onSearchButtonPressed();
            }
        });
        // Nothing is set when the screen opens, so the reset button starts hidden.
        mResetFiltersButton.setVisibility(View.GONE);
    }

    protected void startActivityForClassWithTag(Class activityClass, int requestCode) {
        startActivityForResult(new Intent(this, activityClass), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Replaces the whole selection with the list the filter screen returns; a cancelled
            // result leaves the previous selection in place.
            mTagIds = data.getIntegerArrayListExtra(Constants.ARG_SELECTED_CATEGORIES_BY_ID);
            updateFilteredItems();
        }
    }

    /**
     * Subclasses narrow their list after calling this; here the reset button follows search mode.
     */
    protected void updateFilteredItems() {
        mResetFiltersButton.setVisibility(isSearchModeEnabled() ? View.VISIBLE : View.GONE);
    }

    protected void resetFilters() {
        // Clears the state and hides the button but calls neither onSearchButtonPressed nor
        // updateFilteredItems, so the list is not refreshed from here.
        mTagIds = new ArrayList<>();
        mSearchText = "";
        mSearchEditText.setText("");
        mResetFiltersButton.setVisibility(View.GONE);
    }

    protected boolean isSearchModeEnabled() {
        // For example, an empty text with one chosen tag still counts as search mode.
        return hasSearchText() || isFilterModeEnabled();
    }

    protected boolean hasSearchText() {
        return !StringUtil.isNullOrEmpty(mSearchText);
    }

    protected String getSearchText() {
        return mSearchText;
    }

    protected boolean isFilterModeEnabled() {
        return !mTagIds.isEmpty();
    }

    protected ArrayList<Integer> getTagIds() {
        return mTagIds;
    }

    protected Integer[] getSiteTagIds() {
        // Returns a new array, so the caller can change it without touching the selection.
        return mTagIds.toArray(new Integer[0]);
    }
}
