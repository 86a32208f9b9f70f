/*
 * Shows one blog post in full screen, with a collapsing header image, an optional date and an HTML
 * body whose links can be tapped. Callers build the launch intent with startingIntentWithExtras.
 * onCreate reads the post back from the extras and then lays out the toolbar before filling in the
 * content. Back navigation and the close icon end the activity with finishAfterTransition, so the
 * scene transition started by the list plays in reverse. The menu-panel and share-button overrides
 * feed the base class's dots menu and share action.
 */
package com.caldara.tapwrench.blogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.caldara.tapwrench.R;
import com.caldara.tapwrench.TapWrenchApplication;
import com.caldara.tapwrench.shared.Helpers;
import com.caldara.tapwrench.configs.BlogConfig;
import com.caldara.tapwrench.shared.BaseActivityWithDotsMenu;
import com.caldara.tapwrench.util.AppConfig;
import com.caldara.tapwrench.util.StringUtil;

import java.util.Locale;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class BlogItemActivity extends BaseActivityWithDotsMenu {

    private BlogItem mBlogItem;
    private String mBlogUrl;
    private Boolean showDate;

    protected Toolbar mToolbar;
    protected CollapsingToolbarLayout mCollapsingToolbar;
    protected ImageView mHeaderImageView;

    /**
     * Passes the post as a Parcelable under the same key that onCreate and onSaveInstanceState
     * use. It also adds a screen name such as "Blog Item - Spring Hours".
     */
    public static Intent startingIntentWithExtras(BlogConfig blogConfig, BlogItem selectedItem, Context context) {
        String screenName = String.format(Locale.US, "Blog Item - %s", selectedItem.getTitle());
        Intent intent = Helpers.startingIntentWithConfig(blogConfig,  BlogItemActivity.class, context);
        intent.putExtra("arg.BlogPostDetails.SelectedBlogPost", selectedItem);
        intent.putExtra("ScreenName", screenName);
        return intent;
    }

    @Override
    protected String getShareMessage() {
        // Returns null when no post has been loaded, so there is nothing to share.
        if (mBlogItem == null) {
            return null;
        }
        String itemUrl = mBlogItem.getUrlForPost(mBlogUrl);
        return String.format("You've gotta check this blog post, '%s' at %s", mBlogItem.getTitle(), itemUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_item);

        Bundle extras = getExtrasBundle(savedInstanceState);
        if (extras != null) {
            mBlogItem = extras.getParcelable("arg.BlogPostDetails.SelectedBlogPost");
            mBlogUrl = ((BlogConfig) mModuleConfig).getUrl();
            showDate = mModuleConfig.isShowDate();
            mToolbar = findViewById(R.id.postToolbar);
            // Adjusts the toolbar margins to account for the status bar
            CollapsingToolbarLayout.LayoutParams toolbarParams = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            // The top margin equals the status bar height, so the toolbar sits below the status
            // bar instead of under it.
            toolbarParams.setMargins(0, Helpers.getStatusBarHeight(this), 0, 0);
            mToolbar.setLayoutParams(toolbarParams);
            mToolbar.setNavigationIcon(R.drawable.ic_close_white);
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            mCollapsingToolbar = findViewById(R.id.postCollapsingToolbar);

            mHeaderImageView = findViewById(R.id.bannerImageView);
            // setupHiddenPanel runs before loadPostDetails, so the menu panel is wired up before
            // the content is bound.
            setupHiddenPanel();
            loadPostDetails();
        } else {
            finishAfterTransition();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putParcelable("arg.BlogPostDetails.SelectedBlogPost", mBlogItem);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Depends on mBlogItem, mCollapsingToolbar and mHeaderImageView, which onCreate sets
     * beforehand.
     */
    private void loadPostDetails() {
        if (mBlogItem.hasImage()) {
            TapWrenchApplication.getInstance().getPicasso().load(mBlogItem.getImageURL()).fit().centerCrop().into(mHeaderImageView);
        } else {
            // With no image, both the banner and its overlay are hidden. The app bar is collapsed
            // and tinted with the configured bar colour, so the toolbar still shows a background.
            mHeaderImageView.setVisibility(View.GONE);
            View image = findViewById(R.id.bannerOverlayImageView);
            image.setVisibility(View.GONE);
            mCollapsingToolbar.setBackgroundColor(AppConfig.getBarColor());
            ((AppBarLayout)findViewById(R.id.postAppBarLayout)).setExpanded(false);
        }
        mCollapsingToolbar.setTitle(mBlogItem.getTitle());

        TextView postDateTextView = findViewById(R.id.postDateTextView);
        // showDate is a boxed Boolean that is unboxed here, taken from the module config in
        // onCreate.
        if (showDate) {
            postDateTextView.setVisibility(View.VISIBLE);
            postDateTextView.setText(mBlogItem.getDisplayDate());
        } else {
            postDateTextView.setVisibility(View.GONE);
        }

        TextView postBodyTextView = findViewById(R.id.postBodyTextView);
        // Turns YouTube embeds into a link labelled "Open YouTube Video" before the HTML is
        // converted. Whether the body is shown depends on the raw text, not on this converted
        // string.
        String body = StringUtil.replaceYouTubeEmbeds(mBlogItem.getText(), "Open YouTube Video");
        if (!StringUtil.isNullOrEmpty(mBlogItem.getText())) {
            postBodyTextView.setVisibility(View.VISIBLE);
            postBodyTextView.setLinkTextColor(ContextCompat.getColor(this, R.color.colorLinkPrimary));
            postBodyTextView.setText(StringUtil.fromHtml(body));
            postBodyTextView.setClickable(true);
            // LinkMovementMethod makes the links in the converted HTML respond to taps.
            postBodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // INVISIBLE, not GONE, so the body keeps its space in the layout.
            postBodyTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        finishAfterTransition();
    }

    @Override
    protected int getMenuPanelId() {
        return R.id.hiddenActionsPanel;
    }

    @Override
    protected int getShareButtonId() {
        return R.id.sharePostButton;
    }

    @Override
    protected boolean hasShareButton() {
        return true;
    }
}
