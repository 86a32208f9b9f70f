/*
 * Drives the audio player activity and its bound service through Robolectric, with
 * ShadowMediaPlayer standing in for real playback. Each test calls open(), which registers fake
 * media for the episode's address, creates the service and hands its binder to bindService,
 * records every state broadcast in order, and starts the activity for one episode. Button taps and
 * idle() advance the paused main looper's clock, and playback moves with that clock. Assertions
 * then check the broadcast sequence, the on-screen text, the ongoing notification, audio focus,
 * the service's static flags and the episode's stored position. The tests expect
 * storePlaybackPosition to take milliseconds and getAudioPlaybackPosition to return seconds:
 * storing 2000 reads back as 2.0.
 */
package com.caldara.tapwrench.media_archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.caldara.tapwrench.Parcels;
import com.caldara.tapwrench.R;
import com.caldara.tapwrench.configs.MediaArchiveModuleConfig;
import com.caldara.tapwrench.models.Episode;
import com.caldara.tapwrench.shared.Constants;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaAudioPlayerTest {

    /**
     * ShadowMediaPlayer looks up the MediaInfo registered for this data source, so playback here
     * depends only on what open() or a test registers for it.
     */
    private static final String URL = "http://localhost:8765/audio/tide-pools.mp3";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the action of every state broadcast, in the order the receiver got them, so tests can
     * assert whole sequences rather than only the latest state.
     */
    private final List<String> broadcasts = new ArrayList<>();
    /**
     * Kept so that destroyService can tear the service down after each test.
     */
    private ServiceController<MediaAudioPlayerService> service;
    private MediaAudioPlayerActivity player;

    /** Registers the audio and the bound service as the host would, then opens the player for the episode. */
    private void open(String kind, Episode episode, int durationMs) {
        // Calls a device refuses in the player's state throw, as they do there.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // The second MediaInfo argument is the preparation delay: asynchronous preparation
        // completes 500 ms of looper time after it starts, which tap()'s 1000 ms idle covers.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(durationMs, 500));
        // The service is only created, never started. Its binder goes to the shadow application so
        // that the activity's bindService call connects to this same instance, which the tests
        // inspect through service.get().
        service = Robolectric.buildService(MediaAudioPlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaAudioPlayerService.class),
                service.get().onBind(new Intent()));
        IntentFilter filter = new IntentFilter();
        // Each State's toString is used as an action, so the recorded names, such as "Prepared" or
        // "Playing", are whatever those values print.
        for (MediaAudioPlayerService.State s : MediaAudioPlayerService.State.values()) filter.addAction(s.toString());
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
        // The Kind entry selects the module version. The first test passes MEDIAARCHIVE_V2 and
        // later expects isSecondVersion() on the config carried by the notification's intent.
        MediaArchiveModuleConfig config = new MediaArchiveModuleConfig(Collections.singletonMap("Kind", kind));
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views can be queried at once.
        player = Robolectric.buildActivity(MediaAudioPlayerActivity.class,
                MediaAudioPlayerActivity.startingIntentWithExtras(config, episode, app)).setup().get();
        // Runs the tasks the setup already posted to the main looper without moving the clock
        // forward.
        idle(0);
    }

    /**
     * Clicks, then lets one simulated second pass, so a tap on play has time to pass through
     * Prepared into Playing before any assertion.
     */
    private void tap(int id) {
        player.findViewById(id).performClick();
        idle(1000);
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due within that
     * span, including media player callbacks such as completion or scheduled errors.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Also reads button labels, since Button extends TextView.
     */
    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private NotificationManager nm() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Lists only the notifications still posted, so an empty list means the service removed its
     * notification.
     */
    private List<Notification> notifications() {
        return shadowOf(nm()).getAllNotifications();
    }

    @After
    public void destroyService() {
        // Stays null in any test that never calls open().
        if (service != null) service.destroy();
    }

    @Test
    public void playPauseResumeAndStopAnEpisode() {
        // A 60-second duration keeps the episode from finishing during the test.
        open(MediaArchiveModuleConfig.MEDIAARCHIVE_V2, new Episode(7, "Tide Pools at Dawn", URL), 60_000);
        assertEquals("Tide Pools at Dawn", text(R.id.episodeNameTextView));

        tap(R.id.playPauseButton);
        assertEquals(Arrays.asList("Prepared", "Playing"), broadcasts);
        assertEquals("Pause", text(R.id.playPauseButton));
        assertEquals("Playing", text(R.id.playerStateTextView));
        Notification shown = notifications().get(0);
        assertEquals("Playing", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tide Pools at Dawn", shown.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNotNull(nm().getNotificationChannel(shown.getChannelId()));
        // The content intent must reopen the player on the same episode (id 7) and with the same
        // module config.
        Intent reopen = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MediaAudioPlayerActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(7, ((Episode) reopen.getParcelableExtra(Parcels.SELECTED_MEDIA_EPISODE.toString())).getEpisodeId());
        assertTrue(((MediaArchiveModuleConfig) reopen.getParcelableExtra(Constants.kConfig)).isSecondVersion());

        // Five more simulated seconds of playback, so the position saved on pause is at least 5.0
        // seconds.
        idle(5000);
        tap(R.id.playPauseButton);
        double stored = service.get().getEpisode().getAudioPlaybackPosition();
        assertTrue("stored " + stored, stored >= 5.0);
        assertEquals("Paused", text(R.id.playerStateTextView));
        assertEquals("Play", text(R.id.playPauseButton));

        tap(R.id.playPauseButton);
        assertTrue(service.get().isPlayerPlaying());
        // Resuming continues from the saved place: the player's position in milliseconds is at
        // least the stored seconds times 1000.
        assertTrue(service.get().getPlayerPosition() >= stored * 1000);

        tap(R.id.stopButton);
        assertEquals(Arrays.asList("Prepared", "Playing", "Paused", "Playing", "Stopped"), broadcasts);
        assertEquals("Stopped", text(R.id.playerStateTextView));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void playbackStartsAtTheStoredPositionAndItsEndResetsItToZero() {
        Episode episode = new Episode(8, "Short Clip", URL);
        episode.storePlaybackPosition(2000);
        open(MediaArchiveModuleConfig.MEDIAARCHIVE, episode, 3000);
        tap(R.id.playPauseButton);
        assertTrue(service.get().getPlayerPosition() >= 2000);

        // Three more seconds run past the end. Completion then resets the stored position to
        // exactly 0.0 and ends with a Stopped broadcast.
        idle(3000);
        assertEquals(0.0, service.get().getEpisode().getAudioPlaybackPosition(), 0.0);
        assertEquals("Stopped", broadcasts.get(broadcasts.size() - 1));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void transientFocusLossPausesTillFocusReturnsAndStopGivesFocusBack() {
        open(MediaArchiveModuleConfig.MEDIAARCHIVE, new Episode(9, "Night Walk", URL), 60_000);
        tap(R.id.playPauseButton);
        idle(2000);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener comes from the focus request the service made when playback started.
        // Calling it directly simulates the system taking focus away or giving it back.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle(0);
        assertFalse(service.get().isPlayerPlaying());
        assertTrue(MediaAudioPlayerService.isPaused);
        // Playback ran for the 2000 ms idled after the tap, so the pause saved at least 2.0
        // seconds.
        assertTrue(service.get().getEpisode().getAudioPlaybackPosition() >= 2.0);
        assertEquals("Paused", text(R.id.playerStateTextView));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle(0);
        assertTrue(service.get().isPlayerPlaying());

        // A pause the user chose holds when focus comes back.
        tap(R.id.playPauseButton);
        // Both focus changes arrive while the user's pause holds. The expected broadcast list
        // shows that they add no Paused or Playing entry.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle(0);
        assertFalse(service.get().isPlayerPlaying());

        tap(R.id.stopButton);
        // Stopping gives focus back, with the service itself registered as the focus listener.
        assertSame(service.get(), shadowOf(audio).getLastAbandonedAudioFocusListener());
        assertFalse(MediaAudioPlayerService.isPlaying);
        assertFalse(MediaAudioPlayerService.isPaused);
        assertTrue(MediaAudioPlayerService.isCancelled);
        assertEquals(Arrays.asList("Prepared", "Playing", "Paused", "Playing", "Paused", "Stopped"), broadcasts);
    }

    @Test
    public void afterAPermanentFocusLossStopAndPlayStillWork() {
        open(MediaArchiveModuleConfig.MEDIAARCHIVE, new Episode(10, "Dawn Chorus", URL), 60_000);
        tap(R.id.playPauseButton);
        idle(3000);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A permanent loss stops playback (the screen shows "Stopped") but keeps the place
        // reached, at least 3.0 seconds.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle(0);
        assertEquals("Stopped", text(R.id.playerStateTextView));
        assertTrue(service.get().getEpisode().getAudioPlaybackPosition() >= 3.0);

        // Stop after the focus stop still broadcasts a second Stopped and sets isCancelled.
        tap(R.id.stopButton);
        assertTrue(MediaAudioPlayerService.isCancelled);
        // Play after a stop prepares again (a fresh "Prepared") and seeks back to the saved 3000
        // ms or later.
        tap(R.id.playPauseButton);
        assertTrue(service.get().isPlayerPlaying());
        assertTrue(service.get().getPlayerPosition() >= 3000);
        assertEquals(Arrays.asList("Prepared", "Playing", "Stopped", "Stopped", "Prepared", "Playing"), broadcasts);
    }

    @Test
    public void aPlaybackErrorKeepsTheSavedPlaceAndAnUnreachableAddressPlaysNothing() {
        ShadowMediaPlayer.MediaInfo crackling = new ShadowMediaPlayer.MediaInfo(60_000, 500);
        crackling.scheduleErrorAtOffset(4000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        // The "?crackling" query gives this media its own data source, so the error-free info
        // open() registers for the base address stays separate.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL + "?crackling"), crackling);
        Episode episode = new Episode(11, "Crackling Tape", URL + "?crackling");
        episode.storePlaybackPosition(2000);
        open(MediaArchiveModuleConfig.MEDIAARCHIVE, episode, 60_000);
        tap(R.id.playPauseButton);
        idle(3000);
        assertEquals(2.0, service.get().getEpisode().getAudioPlaybackPosition(), 0.0);
        assertEquals(Arrays.asList("Prepared", "Playing", "Stopped"), broadcasts);

        String unreachable = "http://localhost:8765/audio/lost.mp3";
        // setDataSource throws this IOException for the address, so preparation never begins.
        ShadowMediaPlayer.addException(DataSource.toDataSource(unreachable), new IOException("unreachable"));
        service.get().setEpisode(new Episode(12, "Lost Tape", unreachable));
        service.get().playMedia();
        idle(1000);
        assertFalse(MediaAudioPlayerService.isPreparing);
        // The failed start adds no state broadcast: the count stays at the three from the error
        // run.
        assertEquals(3, broadcasts.size());
    }
}
