/*
 * Builds the launcher from the app config. DeckNavigationConfig turns the menu dataset into items:
 * their titles fill the list, and header items are made untappable. A tap hands the item's config
 * map to openModule, which switches on its kind. Blog and custom modules become fragments placed
 * over the list and pushed on the back stack, while guides and events start their own activities.
 * A back stack listener hides the list while any module fragment is on the stack and shows it
 * again once back has popped them all.
 */
package com.caldara.tapwrench;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.caldara.tapwrench.configs.BlogConfig;
import com.caldara.tapwrench.configs.CustomFragmentConfig;
import com.caldara.tapwrench.configs.GuidesConfig;
import com.caldara.tapwrench.configs.ModuleConfig;
import com.caldara.tapwrench.events.EventsActivity;
import com.caldara.tapwrench.guides.GuidesListActivity;
import com.caldara.tapwrench.models.DeckNavigationItem;
import com.caldara.tapwrench.shared.BaseActivity;
import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.shared.Helpers;
import com.caldara.tapwrench.util.AppConfig;
import com.caldara.tapwrench.util.DeckNavigationConfig;

import java.util.List;
import java.util.Map;

/**
 * The launcher: lists the modules of the app config (section headers are not tappable) and opens
 * the one tapped. Fragment modules are shown here, other modules in their own screens.
 */
public class MainActivity extends BaseActivity {

    /**
     * Parallel to the list rows: row i shows mItems.get(i).title and opens mItems.get(i).config,
     * so the titles array must be built from this same list.
     */
    private List<DeckNavigationItem> mItems;
    private ListView mModulesListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppConfig.load(this);
        DeckNavigationConfig deck = new DeckNavigationConfig(AppConfig.getConfig(), DeckNavigationConfig.kDefaultMenuModulesDatasetName,
                DeckNavigationConfig.kDefaultMenuHeaderImageKey);
        mItems = deck.getItems();

        String[] titles = new String[mItems.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = mItems.get(i).title;
        mModulesListView = findViewById(R.id.modulesListView);
        mModulesListView.setBackgroundColor(deck.getBackgroundColor());
        mModulesListView.setAdapter(new ArrayAdapter<String>(this, R.layout.module_list_item, titles) {
            @Override
            public boolean isEnabled(int position) {
                // Header items report themselves disabled, so the ListView delivers no clicks for
                // them and openModule is only reached for real modules.
                return !mItems.get(position).isHeader;
            }
        });
        mModulesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openModule(mItems.get(position).config);
            }
        });
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Any entry on the stack means a module fragment covers the screen. For example,
                // after one tap the count is 1 and the list is GONE; after back it is 0 and the
                // list returns.
                boolean showingModule = getSupportFragmentManager().getBackStackEntryCount() > 0;
                mModulesListView.setVisibility(showingModule ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void openModule(Map<String, Object> moduleMap) {
        // Kinds outside the four cases fall through, since there is no default, so tapping such a
        // module does nothing.
        switch (Helpers.getString(moduleMap.get(Constants.kKind))) {
            case BlogConfig.BLOG:
                showFragment(Helpers.newInstance("com.caldara.tapwrench.blogs.BlogItemsFragment", new BlogConfig(moduleMap), true));
                break;
            case CustomFragmentConfig.CUSTOM:
                CustomFragmentConfig customConfig = new CustomFragmentConfig(moduleMap);
                showFragment(Helpers.newInstance(customConfig.getFragmentName(), customConfig, true));
                break;
            case "GUIDES":
                startActivity(Helpers.startingIntentWithConfig(new GuidesConfig(moduleMap), GuidesListActivity.class, this));
                break;
            case "EVENTS":
                startActivity(Helpers.startingIntentWithConfig(new ModuleConfig(moduleMap), EventsActivity.class, this));
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        // Adding to the back stack is what lets back remove the module and fire the listener that
        // restores the list.
        getSupportFragmentManager().beginTransaction().replace(R.id.moduleContainer, fragment).addToBackStack(null).commit();
    }
}
