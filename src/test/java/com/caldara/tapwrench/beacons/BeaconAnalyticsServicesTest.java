/*
 * Checks beacon analytics through the lines written to the log under the "FirebaseAnalytics" tag,
 * which Robolectric's ShadowLog captures. The first test logs interactions for two campaigns and
 * expects one event each. Each event must carry its campaign id, message and interaction type, the
 * device fields, and the same device UUID. The second test checks the throttle: once a log time is
 * stored, shouldLogInteraction stays false until that time is more than three minutes old.
 */
package com.caldara.tapwrench.beacons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caldara.tapwrench.util.BeaconHelpers.BIBeaconInteractionType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BeaconAnalyticsServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void interactionsOfTwoCampaignsReachAnalyticsWithOneDeviceId() {
        BeaconAnalyticsServices.registerInteractionForCampaign(context, BIBeaconInteractionType.Entered, "{\"Message\":\"Welcome\"}", 7);
        BeaconAnalyticsServices.registerInteractionForCampaign(context, BIBeaconInteractionType.Exited, "{\"Message\":\"Bye\"}", 8);

        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) events.add(item.msg);
        assertEquals(2, events.size());
        // The UUID differs per install, so only its 36-character hex-and-dash shape is matched,
        // while every other field must match exactly.
        assertTrue(events.get(0), events.get(0).matches("Logging event: BeaconInteraction CampaignId=7 "
                + "CampaignMessage=\\{\"Message\":\"Welcome\"\\} DeviceAppVersion=1.0.47 DeviceOS=android DeviceOSVersion=35 REL "
                + "DeviceUUId=[0-9a-f-]{36} InteractionType=Entered"));
        assertTrue(events.get(1), events.get(1).contains("CampaignId=8 ") && events.get(1).contains("InteractionType=Exited"));
        // Both events must carry the same device id, so the id has to persist between calls.
        assertEquals(deviceId(events.get(0)), deviceId(events.get(1)));
    }

    @Test
    public void anInteractionIsLoggedAgainOnlyAfterThreeMinutes() {
        assertTrue(BeaconAnalyticsServices.shouldLogInteraction(context));
        BeaconAnalyticsServices.storeLogTimeForInteraction(context);
        assertFalse(BeaconAnalyticsServices.shouldLogInteraction(context));

        // Rewrites the stored time directly: 179 s ago is still inside the 180 s window, and 181 s
        // ago is outside it.
        context.getSharedPreferences("PREF_LAST_TIME_BEACON_WAS_IN_RANGE", Context.MODE_PRIVATE).edit()
                .putLong("PREF_LAST_TIME_BEACON_WAS_IN_RANGE", System.currentTimeMillis() - 179_000).commit();
        assertFalse(BeaconAnalyticsServices.shouldLogInteraction(context));
        context.getSharedPreferences("PREF_LAST_TIME_BEACON_WAS_IN_RANGE", Context.MODE_PRIVATE).edit()
                .putLong("PREF_LAST_TIME_BEACON_WAS_IN_RANGE", System.currentTimeMillis() - 181_000).commit();
        assertTrue(BeaconAnalyticsServices.shouldLogInteraction(context));
    }

    private static String deviceId(String event) {
        Matcher m = Pattern.compile("DeviceUUId=(\\S+)").matcher(event);
        assertTrue(m.find());
        return m.group(1);
    }
}
