/*
 * Drives playback of one episode: it starts and binds the player service, sends play, pause and
 * stop commands to it, and updates its labels from state broadcasts whose action string is a state
 * name. The service reference is set only once the binding connects, so each command first checks
 * it for null, and taps before then do nothing. The receiver and the binding are set up in
 * onCreate and released as the same pair in onDestroy.
 */
package com.caldara.tapwrench.media_archive;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caldara.tapwrench.Parcels;
import com.caldara.tapwrench.R;
import com.caldara.tapwrench.configs.MediaArchiveModuleConfig;
import com.caldara.tapwrench.models.Episode;
import com.caldara.tapwrench.shared.BaseActivity;
import com.caldara.tapwrench.shared.Helpers;

/**
 * Plays one episode through MediaAudioPlayerService, which it starts and binds, and follows the
 * state the service broadcasts.
 */
public class MediaAudioPlayerActivity extends BaseActivity {

    private Episode mEpisode;
    private MediaAudioPlayerService mService;
    private Button mPlayPauseButton;
    private TextView mStateTextView;

    /**
     * The only place where mService is set or cleared.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((MediaAudioPlayerService.MAMediaBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string itself is the state name, and it is shown as the label text.
            mStateTextView.setText(intent.getAction());
            // Playing and Prepared both count as playing, so the button offers Pause in either
            // state; every other state offers Play.
            boolean playing = MediaAudioPlayerService.State.Playing.toString().equals(intent.getAction())
                    || MediaAudioPlayerService.State.Prepared.toString().equals(intent.getAction());
            mPlayPauseButton.setText(playing ? "Pause" : "Play");
        }
    };

    /**
     * The episode goes in as a Parcelable under the SELECTED_MEDIA_EPISODE key that onCreate reads
     * back, and its name becomes the screen title.
     */
    public static Intent startingIntentWithExtras(MediaArchiveModuleConfig config, Episode episode, Context context) {
        Intent intent = Helpers.startingIntentWithConfig(config, MediaAudioPlayerActivity.class, context);
        intent.putExtra(Parcels.SELECTED_MEDIA_EPISODE.toString(), episode);
        intent.putExtra("ScreenTitle", episode.getName());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_audio_player);
        mEpisode = getIntent().getParcelableExtra(Parcels.SELECTED_MEDIA_EPISODE.toString());
        // The cast assumes the screen was opened with a media archive config, as
        // startingIntentWithExtras does; the flag is static on the service and is set before any
        // command is sent.
        MediaAudioPlayerService.setIsSecondVersionMediaArchive(((MediaArchiveModuleConfig) mModuleConfig).isSecondVersion());

        ((TextView) findViewById(R.id.episodeNameTextView)).setText(mEpisode.getName());
        mStateTextView = findViewById(R.id.playerStateTextView);
        mPlayPauseButton = findViewById(R.id.playPauseButton);
        mPlayPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayPauseTapped();
            }
        });
        findViewById(R.id.stopButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops only when the service holds this episode, so the button never halts a
                // different one.
                if (mService != null && mService.isEpisodeLoaded(mEpisode)) mService.stopPlaying();
            }
        });

        IntentFilter filter = new IntentFilter();
        // Registers every state the service defines, so a new state needs no change here.
        for (MediaAudioPlayerService.State state : MediaAudioPlayerService.State.values()) filter.addAction(state.toString());
        registerReceiver(mStateReceiver, filter);

        Intent serviceIntent = new Intent(this, MediaAudioPlayerService.class);
        // Starting the service before binding keeps it running after this screen unbinds in
        // onDestroy, until it is stopped.
        startService(serviceIntent);
        bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Pauses a playing episode; resumes a paused one from its stored position; otherwise hands
     * the episode to the service and plays it.
     */
    private void onPlayPauseTapped() {
        if (mService == null) return;
        if (mService.isPlayingEpisode(mEpisode)) {
            mService.pausePlayer();
        } else if (MediaAudioPlayerService.isPaused && mService.isEpisodeLoaded(mEpisode)) {
            mService.startPlayer();
        } else {
            mService.setEpisode(mEpisode);
            mService.playMedia();
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration and binding done in onCreate.
        unregisterReceiver(mStateReceiver);
        unbindService(mConnection);
        super.onDestroy();
    }
}
