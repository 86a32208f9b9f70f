/*
 * Drives the news module through the launcher under Robolectric, using the AppTestSupport helpers
 * to open a module by its title, wait for fetched posts and follow the screens each tap starts.
 * One test checks the first list row, the post screen's body links and the share text, another the
 * empty state for a page part without posts. The last test commits the list fragment itself with a
 * hand-built config for an unknown page part and checks that the server's error text reaches a
 * toast.
 */
package com.caldara.tapwrench.blogs;

import static com.caldara.tapwrench.AppTestSupport.follow;
import static com.caldara.tapwrench.AppTestSupport.idleUntil;
import static com.caldara.tapwrench.AppTestSupport.latestToast;
import static com.caldara.tapwrench.AppTestSupport.launch;
import static com.caldara.tapwrench.AppTestSupport.openModule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldara.tapwrench.MainActivity;
import com.caldara.tapwrench.R;
import com.caldara.tapwrench.configs.BlogConfig;
import com.caldara.tapwrench.shared.Helpers;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlogModuleTest {

    @Test
    public void newsListsPostsAndAPostShowsItsVideoLinkAndShareText() {
        MainActivity launcher = launch();
        openModule(launcher, "News");
        final RecyclerView posts = launcher.findViewById(R.id.blogsRecyclerView);
        // Waits for both the count and a bound holder, because the adapter can report three items
        // before layout has created row 0, and until then findViewHolderForAdapterPosition returns
        // null.
        idleUntil(() -> posts.getAdapter().getItemCount() == 3 && posts.findViewHolderForAdapterPosition(0) != null);

        View newest = posts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Spring Update from the Keepers", ((TextView) newest.findViewById(R.id.postTitleTextView)).getText().toString());
        assertEquals("Monday, November 2, 2026", ((TextView) newest.findViewById(R.id.postListDateTextView)).getText().toString());
        // The tap starts BlogItemActivity, and follow picks up that started activity from the
        // launcher.
        newest.performClick();

        BlogItemActivity post = follow(launcher, BlogItemActivity.class);
        // The body is cast to Spanned so its link spans can be read; the cast fails if the body
        // were set as plain text.
        Spanned body = (Spanned) ((TextView) post.findViewById(R.id.postBodyTextView)).getText();
        URLSpan[] links = body.getSpans(0, body.length(), URLSpan.class);
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", links[0].getURL());
        assertTrue(body.toString().contains("Open YouTube Video"));

        shadowOf(post).clickMenuItem(Menu.FIRST);
        post.findViewById(R.id.sharePostButton).performClick();
        // The started activity is a chooser, and the send intent sits inside it as the
        // EXTRA_INTENT parcelable; its EXTRA_TEXT combines the post title and the post URL.
        Intent share = shadowOf(post).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("You've gotta check this blog post, 'Spring Update from the Keepers' at https://gardens.example/news/spring-update",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPagePartWithoutPostsShowsTheEmptyState() {
        MainActivity launcher = launch();
        openModule(launcher, "Keeper Notes");
        final View noItems = launcher.findViewById(R.id.noItemsWrapper);
        final RecyclerView posts = launcher.findViewById(R.id.blogsRecyclerView);
        // Waits on the empty-state view rather than the count, because a count of zero also holds
        // before any fetch has finished.
        idleUntil(() -> noItems.getVisibility() == View.VISIBLE);
        assertEquals(0, posts.getAdapter().getItemCount());
    }

    @Test
    public void aFailedFetchShowsTheServersMessage() {
        MainActivity launcher = launch();
        Map<String, Object> module = new HashMap<>();
        module.put("Kind", "BLOG");
        module.put("PagePartId", "99");
        // commitNow attaches the fragment at once, so its fetch for page part 99 starts before the
        // wait below.
        launcher.getSupportFragmentManager().beginTransaction().replace(R.id.moduleContainer,
                Helpers.newInstance(BlogItemsFragment.class.getName(), new BlogConfig(module), true)).commitNow();
        // The constant goes first in equals so the check stays false, not throwing, while no toast
        // has been shown yet.
        idleUntil(() -> "No blog for page part 99".equals(latestToast()));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.noItemsWrapper).getVisibility());
    }
}
