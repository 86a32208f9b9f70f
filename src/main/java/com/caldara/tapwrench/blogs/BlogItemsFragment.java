/*
 * Lists blog posts for a module in a RecyclerView, with pull-to-refresh, an empty-state panel and
 * a banner. The lifecycle order matters here. onCreateView builds the views and adapter,
 * onActivityCreated resolves the BlogConfig and request queue, and onStart then triggers
 * loadBlogPosts. That loader clears the list, requests posts through BlogServices, and on response
 * rebinds the adapter. Tapping a post opens BlogItemActivity with a scene transition, and
 * detaching cancels requests still in flight.
 */
package com.caldara.tapwrench.blogs;

import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.caldara.tapwrench.R;
import com.caldara.tapwrench.TapWrenchApplication;
import com.caldara.tapwrench.configs.BlogConfig;
import com.caldara.tapwrench.shared.TWBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BlogItemsFragment extends TWBaseFragment
        implements BlogsAdapter.OnPostClickListener {

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RequestQueue mRequestQueue;

    public BlogConfig config;
    protected BlogsAdapter mAdapter;


    /**
     * A static field, so every instance of this fragment shares one list.
     */
    private static List<BlogItem> blogItems = new ArrayList<>();

    private RelativeLayout mNoItemsWrapper;
    /**
     * Stops a pull-to-refresh from starting a second request while one is still in flight.
     */
    private boolean mIsLoading;
    private Boolean showDate;
    private ImageView bannerImageView;

    @Override
    public void onDetach() {
        super.onDetach();
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll("BlogListRequestsTag");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.blog_items, container, false);

        bannerImageView = view.findViewById(R.id.blog_banner);
        mNoItemsWrapper = view.findViewById(R.id.noItemsWrapper);

        mRecyclerView = view.findViewById(R.id.blogsRecyclerView);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            mAdapter = new BlogsAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // Without the list view the screen cannot work, so the host activity is closed.
            mActionsHandler.finishMyActivity();
        }

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (!mIsLoading) loadBlogPosts();
                }
            });
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // Reuses the config when it is already a BlogConfig; otherwise it wraps the generic
        // module's raw config.
        if (mModuleConfig instanceof BlogConfig) {
            config = (BlogConfig) mModuleConfig;
        } else {
            config = new BlogConfig(mModuleConfig.config);
        }
        showDate = this.config.isShowDate();

        updateBannerImage(config, bannerImageView);

        mIsLoading = false;
        mRequestQueue = TapWrenchApplication.getInstance().getRequestQueue();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadBlogPosts();
    }

    /**
     * The only callback given is the success-response listener. If the response reports failure,
     * the handler receives its message and the list stays empty from the earlier clear. In both
     * cases the spinner stops and the adapter is rebound.
     */
    private void loadBlogPosts() {
        Response.Listener<BlogsResponseObject> responseListener = new Response.Listener<BlogsResponseObject>() {
            @Override
            public void onResponse(BlogsResponseObject blogsResponseObject) {
                mIsLoading = false;
                if (blogsResponseObject.getSuccess()) {
                    blogItems = blogsResponseObject.getItems();
                } else {
                    mActionsHandler.handleFailedFetch(blogsResponseObject.getMessage());
                }
                mSwipeRefreshLayout.setRefreshing(false);
                refreshBlogPostsList();
            }
        };
        // Clears the list before the request, so old posts never mix with new ones.
        blogItems.clear();
        mIsLoading = true;
        mSwipeRefreshLayout.setRefreshing(true);
        BlogServices.getBlogPosts(config.getPagePartID(), responseListener, mRequestQueue);
    }

    private void refreshBlogPostsList() {
        mAdapter.setShowDate(showDate);
        mAdapter.setItems(blogItems);
        // Shows the empty-state panel only when the list has no items.
        mNoItemsWrapper.setVisibility(blogItems.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPostClick(int position, BlogItem item) {
        startActivity(BlogItemActivity.startingIntentWithExtras(
                config, item, getActivity()),
                ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Finishes the activity for the home/up button, then still hands the item to the
            // superclass.
            case android.R.id.home:
                mActionsHandler.finishMyActivity();
        }
        return super.onOptionsItemSelected(item);
    }
}
