/*
 * Adds an always-shown dots item to the action bar that toggles a hidden panel of actions. It also
 * wires that panel's share button to send getShareMessage() as plain text through a chooser.
 * Subclasses supply the panel, button and message through the abstract hooks, and must call
 * setupHiddenPanel once their layout is set.
 */
package com.caldara.tapwrench.shared;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * A screen whose dots menu shows and hides a panel of actions, one of which shares the screen's
 * item.
 */
public abstract class BaseActivityWithDotsMenu extends BaseActivity {

    private static final int DOTS_MENU_ITEM_ID = Menu.FIRST;

    private View mMenuPanel;

    protected abstract int getMenuPanelId();

    protected abstract int getShareButtonId();

    protected abstract String getShareMessage();

    protected abstract boolean hasShareButton();

    /**
     * Saved state is laid over the intent's extras, so restored values win on duplicate keys.
     */
    protected Bundle getExtrasBundle(Bundle savedInstanceState) {
        return Helpers.getExtrasBundle(savedInstanceState, getIntent().getExtras());
    }

    protected void setupHiddenPanel() {
        mMenuPanel = findViewById(getMenuPanelId());
        mMenuPanel.setVisibility(View.GONE);
        View shareButton = findViewById(getShareButtonId());
        shareButton.setVisibility(hasShareButton() ? View.VISIBLE : View.GONE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel closes before the chooser opens, so it is hidden when the user
                // returns.
                mMenuPanel.setVisibility(View.GONE);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getShareMessage());
                startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, DOTS_MENU_ITEM_ID, Menu.NONE, "\u22EE").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Until setupHiddenPanel has run, the panel is null and the dots item falls through to the
        // superclass.
        if (item.getItemId() == DOTS_MENU_ITEM_ID && mMenuPanel != null) {
            mMenuPanel.setVisibility(mMenuPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        // The action bar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
