/*
 * Shows one guide location on a collapsing-toolbar screen: a banner image, the name, HTML details
 * with tappable links, and buttons to close, share, open the place in Google Maps and list its
 * upcoming events. The location arrives in the fragment arguments under "SelectedLocation", which
 * the factory method sets and onActivityCreated reads. onStart then wires the close button, shows
 * or fetches the upcoming-event ids, and fills the views through loadGuideLocation. Event ids come
 * back asynchronously through the shared Volley queue and are kept in idsForUpcomingEvents, so a
 * later start can show the banner without another request. Every button tap goes through the
 * single onClick dispatcher.
 */
package com.caldara.tapwrench.guides;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.caldara.tapwrench.R;
import com.caldara.tapwrench.TapWrenchApplication;
import com.caldara.tapwrench.configs.GuidesConfig;
import com.caldara.tapwrench.exhibits_v2.ExhibitsCollectionsServices;
import com.caldara.tapwrench.exhibits_v2.UpcomingEventsActivity;
import com.caldara.tapwrench.exhibits_v2.UpcomingEventsResponseObject;
import com.caldara.tapwrench.guides.models.GuideLocation;
import com.caldara.tapwrench.shared.BooleanMessageResponseObject;
import com.caldara.tapwrench.shared.Helpers;
import com.caldara.tapwrench.shared.TWBaseFragment;
import com.caldara.tapwrench.util.AppConfig;
import com.caldara.tapwrench.util.IFragmentInteractionListener;
import com.caldara.tapwrench.util.TWResourcesHelper;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.Locale;

public class GuideLocationFragment extends TWBaseFragment implements View.OnClickListener {

    private Button closeBtn;
    private GuideLocation mGuideLocation;

    private GuidesConfig mGuidesConfig;

    /**
     * Stays null until a fetch returns at least one id, because setupUpcomingEventsBanner stores
     * only non-empty lists.
     */
    private ArrayList<String> idsForUpcomingEvents;

    private RequestQueue mRequestQueue;

    private LinearLayout mUpcomingEventsWrapper;

    private IFragmentInteractionListener mActionsHandler;

    private SpinKitView mSpinKitView;

    private View rootView;

    /**
     * Sets the screen name on the passed config itself, so the caller's object is changed too: a
     * location named "Boathouse" gives "Guide Item - Boathouse". The location is then added to
     * whatever arguments Helpers.newInstance set, or to a new bundle if it set none.
     */
    public static Fragment newInstanceWithUpcomingEvents(GuideLocation location,
                                                         GuidesConfig configForModule) {
        configForModule.setScreenName(String.format(Locale.US, "Guide Item - %s", location.getName()));
        Fragment theFragment = Helpers.newInstance(GuideLocationFragment.class.getName(), configForModule, false);
        Bundle args = theFragment.getArguments();
        if (args == null) args = new Bundle();
        args.putParcelable("SelectedLocation", location);
        theFragment.setArguments(args);

        return theFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the base fragment's config directly when it is already a GuidesConfig. Otherwise it
        // wraps the raw config, so guide settings such as the day range and the action styling can
        // be read.
        mGuidesConfig = mModuleConfig instanceof GuidesConfig ? (GuidesConfig) mModuleConfig : new GuidesConfig(mModuleConfig.config);
        // Helpers.getExtrasBundle chooses between the saved state and the arguments. With no
        // bundle there is no location to show, so the host activity is closed.
        Bundle args = Helpers.getExtrasBundle(savedInstanceState, getArguments());
        if (args != null) {
            mGuideLocation = args.getParcelable("SelectedLocation");
        }
        else {
            if (getActivity() != null) getActivity().finishAfterTransition();
        }

        mRequestQueue = TapWrenchApplication.getInstance().getRequestQueue();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("SelectedLocation", mGuideLocation);
        outState.putStringArrayList("arg.Exhibit.UpcomingEventIds", idsForUpcomingEvents);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_guide_location, container, false);

        // The upcoming-events row starts hidden and becomes visible only once
        // setupUpcomingEventsBanner gets at least one id.
        mUpcomingEventsWrapper = rootView.findViewById(R.id.upcomingEventsWrapper);
        mUpcomingEventsWrapper.setVisibility(View.GONE);

        closeBtn = rootView.findViewById(R.id.closeButton);

        mSpinKitView = rootView.findViewById(R.id.spinKitView);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mActionsHandler = (IFragmentInteractionListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement IFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cancels queued requests whose tag equals this location's source id.
        if (mRequestQueue != null) mRequestQueue.cancelAll(mGuideLocation.getSourceId());
    }

    @Override
    public void onStart() {
        super.onStart();

        if (closeBtn != null) {
            closeBtn.setOnClickListener(this);
        }

        // Ids held from an earlier start are reused without a new request, and with none held a
        // fetch is made. The location views are refilled on every start.
        if (idsForUpcomingEvents != null && idsForUpcomingEvents.size() != 0) {
            setupUpcomingEventsBanner(idsForUpcomingEvents);
        }
        else {
            fetchUpcomingEventsForCurrentItem();
        }

        loadGuideLocation();
    }

    // ***************************************************************
    //region Helpers
    // ***************************************************************

    private void fetchUpcomingEventsForCurrentItem() {

        // With a day range of zero or less, no request is made and the banner is set from the held
        // ids, which hides it when there are none.
        if (idsForUpcomingEvents != null || mGuidesConfig.getNoOfDays() <= 0) {
            setupUpcomingEventsBanner(idsForUpcomingEvents);
            return;
        }

        //region Setup fetch request
        Response.Listener successListener = new Response.Listener<BooleanMessageResponseObject>() {
            @Override
            public void onResponse(BooleanMessageResponseObject response) {
                // A failed response keeps this empty list, so the banner is hidden. The message
                // goes to the host only when both the message and the host exist.
                ArrayList<String> ids = new ArrayList<>();
                if (response.getSuccess()) {
                    ids = ((UpcomingEventsResponseObject) response).getEventIds();
                }
                else if (response.getMessage() != null && mActionsHandler != null) {
                    mActionsHandler.handleFailedFetch(response.getMessage());
                }

                setupUpcomingEventsBanner(ids);
            }
        };
        //endregion

        // Fetch request
        ExhibitsCollectionsServices.getEventsForItemWithType(mGuideLocation.getSourceId(), mGuideLocation.getLocationType(),
                mGuidesConfig.getNoOfDays(), successListener, mRequestQueue);
    }

    /**
     * A null or empty list hides the row and leaves the stored ids unchanged. A non-empty list
     * replaces them and makes the button open the events.
     */
    private void setupUpcomingEventsBanner(ArrayList<String> ids) {
        if (ids != null && ids.size() > 0) {
            this.idsForUpcomingEvents = ids;

            mUpcomingEventsWrapper.setVisibility(View.VISIBLE);

            Button eventsBtn = mUpcomingEventsWrapper.findViewById(R.id.upcomingEventsButton);
            eventsBtn.setOnClickListener(this);

            // The suffix is passed to the string format along with the count: 1 id gives an empty
            // suffix, 3 ids give "s".
            String suffix = idsForUpcomingEvents.size() == 1 ? "" : "s";
            eventsBtn.setText(getString(R.string.exhibit_upcoming_events_format, idsForUpcomingEvents.size(), suffix));
        }
        else {
            mUpcomingEventsWrapper.setVisibility(View.GONE);
        }
    }

    private void loadGuideLocation() {

        // Set the background image
        final ImageView bannerImageView = rootView.findViewById(R.id.bannerImageView);
        final SpinKitView spinKitView = rootView.findViewById(R.id.spinKitView);
        CollapsingToolbarLayout toolbarLayout = rootView.findViewById(R.id.collapsingToolbarLayout);
        toolbarLayout.setBackgroundColor(AppConfig.getBarColor());
        final AppBarLayout appBarLayout = rootView.findViewById(R.id.cardAppBarLayout);

        // The spinner is hidden once Picasso finishes, whether the load worked or not. On a load
        // error, or when there is no detail image, the app bar collapses so no empty banner area
        // remains.
        if (mGuideLocation.hasDetailImage()) {
            TapWrenchApplication.getInstance().getPicasso().load(mGuideLocation.getDetailImageURL()).fit().centerCrop().into(bannerImageView, new Callback() {
                @Override
                public void onSuccess() {
                    spinKitView.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    spinKitView.setVisibility(View.GONE);
                    appBarLayout.setExpanded(false);
                }
            });
        }
        else {
            bannerImageView.setVisibility(View.GONE);
            spinKitView.setVisibility(View.GONE);
            appBarLayout.setExpanded(false);
        }

        final TextView locationNameTextView = rootView.findViewById(R.id.locationItemTitleTextView);
        locationNameTextView.setText(mGuideLocation.getName());

        final TextView locationDetailTextView = rootView.findViewById(R.id.locationItemDetailTextView);
        String descrip = mGuideLocation.getDetails();
        if (descrip != null) {
            // List items become text bullets, so "<li>Cafe</li>" turns into a bullet, two
            // non-breaking spaces, "Cafe" and two line breaks.
            descrip = descrip.replace("<li>", "&#8226; &nbsp;&nbsp;").replace("</li>", "<br><br>");
            locationDetailTextView.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.colorLinkPrimary));
            Spanned html = Html.fromHtml(descrip);
            locationDetailTextView.setText(html);
            locationDetailTextView.setClickable(true);
            // LinkMovementMethod makes link spans respond to taps. Linkify.ALL then adds links for
            // web addresses, emails, phone numbers and map addresses in the text.
            locationDetailTextView.setMovementMethod(LinkMovementMethod.getInstance());
            Linkify.addLinks(locationDetailTextView, Linkify.ALL);
            // Linkify removes the URLSpans it did not add, so the HTML's own links are put back.
            Spannable shown = (Spannable) locationDetailTextView.getText();
            // The offsets from the parsed HTML still fit, because Linkify adds spans without
            // changing the characters.
            for (URLSpan link : html.getSpans(0, html.length(), URLSpan.class)) {
                shown.setSpan(link, html.getSpanStart(link), html.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        locationDetailTextView.scrollTo(0, 0);
        Button mapButton = rootView.findViewById(R.id.mapButton);
        Button shareBtn = rootView.findViewById(R.id.shareButton);

        if (mGuidesConfig.hasActionIcons()) {
            final Context context = rootView.getContext();

            // Set action icons
            TWResourcesHelper resHelper = new TWResourcesHelper(context.getResources(), context.getPackageName());
            // Each icon goes in the top drawable slot, which places it above the button text. The
            // icon names come from the config and are resolved as drawables of this app package.
            mapButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, resHelper.getDrawableId(mGuidesConfig.getLocationIconName()), 0, 0);
            shareBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, resHelper.getDrawableId(mGuidesConfig.getShareIconName()), 0, 0);
        }

        if (mGuidesConfig.hasActionTextColor()) {
            // The configured color is expected without a leading hash, so "FF8800" becomes
            // "#FF8800". Color.parseColor throws IllegalArgumentException for text it cannot
            // parse.
            int color = Color.parseColor(String.format("#%s", mGuidesConfig.getActionTextColor()));
            mapButton.setTextColor(color);
            shareBtn.setTextColor(color);
        }

        if (shareBtn != null) {
            shareBtn.setOnClickListener(this);
        }

        // With the map button shown, two buttons share the toolbar through a weight sum of 2.
        // Without a position the map button is hidden, and each toolbar child gets new
        // wrap-content width params, which replace its old layout params and any weight.
        int weightSum = 2;
        if (!mGuideLocation.hasLocation()) {
            weightSum = 1;
            mapButton.setVisibility(View.GONE);
        }
        else {
            mapButton.setVisibility(View.VISIBLE);
            mapButton.setOnClickListener(this);
        }

        LinearLayout guideItemToolbar = rootView.findViewById(R.id.guideItemToolbar);
        if (weightSum > 1) guideItemToolbar.setWeightSum(weightSum);
        else {
            for (int idx=0; idx < guideItemToolbar.getChildCount(); idx++) {
                guideItemToolbar.getChildAt(idx).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private void onCloseButtonTapped() {
        if (getActivity() != null) getActivity().finishAfterTransition();
    }

    private void onShareButtonTapped() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareText = String.format("I'm checking out the %s at %s", mGuideLocation.getName(), AppConfig.getSiteName());
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            // If the chooser cannot be started, the plain send intent is started directly.
            startActivity(Intent.createChooser(sendIntent, "Share with"));
        } catch (ActivityNotFoundException ex) {
            startActivity(sendIntent);
        }
    }

    private void onMapButtonTapped() {

        // Without a position the map is centred on 0,0 and the query alone locates the place.
        // Locale.US keeps a dot as the decimal separator: latitude 40.5 and longitude -74.25 give
        // "geo:40.500000,-74.250000?q=". The address, followed by the name in parentheses as the
        // label, is then appended.
        String uriStr = "geo:0,0?q=";
        if (mGuideLocation.hasLocation()) uriStr = String.format(Locale.US, "geo:%f,%f?q=", mGuideLocation.getPosition().getLatitude(),
                mGuideLocation.getPosition().getLongitude());
        uriStr += mGuideLocation.getAddress() + "(" + mGuideLocation.getName() + ")";

        Uri gmmIntentUri = Uri.parse(uriStr);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Limits the intent to the Google Maps package instead of any app that handles geo URIs.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    private void onUpcomingEventsButtonTapped() {
        // Needs ids from an earlier fetch and an attached activity. The ids and the location name
        // go to UpcomingEventsActivity, which opens with a scene transition.
        if (idsForUpcomingEvents == null || getActivity() == null) return;

        Intent upcomingIntent = UpcomingEventsActivity.startingIntentWithExtras(mGuidesConfig, idsForUpcomingEvents,
                mGuideLocation.getName(), getActivity());
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity());
        startActivity(upcomingIntent, options.toBundle());
    }

    //endregion

    @Override
    public void onClick(View view) {
        // Routes taps by view id to the close, share, map and upcoming-events handlers, and
        // ignores other ids.
        switch (view.getId()) {
            case R.id.closeButton: onCloseButtonTapped(); break;
            case R.id.shareButton: onShareButtonTapped(); break;
            case R.id.mapButton: onMapButtonTapped(); break;
            case R.id.upcomingEventsButton: onUpcomingEventsButtonTapped(); break;
        }
    }
}
