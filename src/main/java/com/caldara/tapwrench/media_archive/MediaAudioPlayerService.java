package com.caldara.tapwrench.media_archive;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.caldara.tapwrench.Parcels;
import com.caldara.tapwrench.configs.MediaArchiveModuleConfig;
import com.caldara.tapwrench.models.Episode;
import com.caldara.tapwrench.util.NotificationUtils;

import java.util.HashMap;

/**
 * Bound and started service that plays one episode at a time through a single static MediaPlayer.
 * Player, episode and flags are static, so every instance and the static helpers see the same
 * state.
 */
public class MediaAudioPlayerService extends Service
		implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener,
		AudioManager.OnAudioFocusChangeListener {

	private final IBinder mediaBinder = new MAMediaBinder();

	private static String TAG = "AUDIO_PLAYER_SERVICE";

	/* These aren't implemented in code, but
	allow us to communicate about the player
	status across different objects */
	public enum State  {
		Prepared, Playing, Stopped, Paused
	}

	/**
	 * Null before onCreate, after onDestroy and after permanent focus loss. Methods other than
	 * isPlayerPlaying, storePlaybackPosition(), playMedia and stopPlaying expect it to be non-null.
	 */
	private static MediaPlayer mp = null;

	/**
	 * TODO - this is static to help deal with
	 * screen orientation but that leads to
	 * some problems like an OrientationChange
	 * setting isPaused be false, etc. Fix this.
	 */
	public static Boolean isPaused = false;
	public static Boolean isPlaying = false;
	public static Boolean isCancelled = false;
	public static Boolean isPreparing = false;
	public static Boolean isPrepared= false;
	/* Set when a transient focus loss paused playback, so only that pause resumes on focus gain. */
	private static boolean isPausedForFocusLoss = false;

	private static Episode episode = null;

	private static Boolean isSecondVersionMediaArchive = false;

	public MediaAudioPlayerService() {
	}

	/**
	 * Service methods
	 */

	/**
	 * Perform initialization and set up listeners
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		initMusicPlayer();
	}

	/**
	 * An existing player has its position saved and is released before a fresh one replaces it.
	 * All flags except isPlaying are cleared, so a caller must call playMedia to load audio again.
	 */
	public void initMusicPlayer() {

		if (mp == null) {
			Log.v(TAG, "Creating player");
			mp = new MediaPlayer();
		}
		else {

			Log.v(TAG, "Cleaning up existing player");

			// This must happen before release, because the position cannot be read from a released
			// player.
			storePlaybackPosition(mp.getCurrentPosition());

			if (mp.isPlaying()) {
				mp.stop();
			}

			mp.release();

			mp = new MediaPlayer();
		}

		Log.v(TAG, "Player created");

		isPaused = false;
		isCancelled = false;
		isPreparing = false;
		isPrepared = false;

		// The partial wake lock keeps the CPU running during playback with the screen off.
		mp.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

		mp.setOnPreparedListener(this);
		mp.setOnCompletionListener(this);
		mp.setOnErrorListener(this);
	}

	/**
	 * For the parts of the app where we bind the Activity to the Service
	 * @param intent
	 * @return
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return mediaBinder;
	}

	/**
	 * Allow the Activity to disconnect from the Service w/o actually shutting down the Service
	 * so that it can bind back later
	 * @param intent
	 * @return
	 */
	@Override
	public boolean onUnbind(Intent intent){
		// Returning true makes Android call onRebind, not onBind, when a client binds again.
		return true;
	}

	/**
	 * Clean up, etc.
	 */
	@Override
	public void onDestroy() {

		// This runs first, so the Stopped broadcast and foreground removal happen even when mp is
		// already null.
		this.stopAndBroadcast();

		if (mp != null) {
			storePlaybackPosition(mp.getCurrentPosition());

			if (mp.isPlaying()) {
				mp.stop();
			}

			mp.release();
			mp = null;
			Log.v(TAG, "Player destroyed");
		}
	}


	/**
	 * MediaPlayer listeners and callbacks
	 */

	/**
	 * When loading audio from the network, onPrepared is not called right away.
	 * Note that playback will start from the saved position, so we have to seek.
	 * @param pMediaPlayer
	 */
	@Override
	public void onPrepared(MediaPlayer pMediaPlayer) {

		// Indicate that the player is not preparing
		isPreparing = false;
		isPrepared = true;
		// isPlaying is set here, before start, and only stopAndBroadcast clears it; pausing does
		// not.
		isPlaying = true;

		// Tell the UI that we've prepared
		broadcastCurrentState(State.Prepared);

		AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		startPlayerAndShowNotification();
	}

	/**
	 * What to do we've completed playback
	 * @param pMediaPlayer
	 */
	@Override
	public void onCompletion(MediaPlayer pMediaPlayer) {
		// Position 0 makes the next play start from the beginning. reset returns the player to
		// idle so setDataSource is allowed again.
		storePlaybackPosition(0);
		pMediaPlayer.reset();

		this.stopAndBroadcast();

		Log.v(TAG, "Playback finished");
	}

	/**
	 * Callback triggered when an error occurs during playback.
	 * @param pMediaPlayer
	 * @param pWhatType
	 * @param pErrorCode
	 * @return
	 */
	@Override
	public boolean onError(MediaPlayer pMediaPlayer, int pWhatType, int pErrorCode) {
		pMediaPlayer.reset();

		this.stopAndBroadcast();
		// Returning true marks the error handled, so MediaPlayer does not also call onCompletion,
		// which would store position 0 over the saved place.
		return true;
	}


	/**
	 * Custom listeners
	 */

	public void playMedia() {

		// The guard stops a second prepare while one is pending. reset is needed because
		// setDataSource is only valid in the idle state. An episode must be set beforehand. A player
		// released by a permanent focus loss is created again.
		if (mp == null) initMusicPlayer();
		if (!isPreparing) {

			mp.reset();

			// Media source
			try {
				mp.setDataSource(episode.getAudioUrl(getApplicationContext()));
			} catch (Exception e) {
				Log.e("MEDIA SERVICE", "Error setting data source", e);
				return;
			}

			// Prepare the player for playback, asynchronously. When the media is ready for playback, the OnPreparedListener object's onPrepared() method is called.
			mp.prepareAsync();
			// Cleared by onPrepared or stopAndBroadcast.
			isPreparing = true;
		}
	}


	/**
	 * Player controls
	 */

	/**
	 * Start the player
	 */
	private void startPlayerAndShowNotification() {

		startPlayer();

		showNotification();
	}

	private void showNotification() {
		HashMap<String, Object> configData = new HashMap<>();

		if (isSecondVersionMediaArchive) {
			configData.put("Kind", "MEDIAARCHIVE_V2");
		}
		else {
			configData.put("Kind", "MEDIAARCHIVE");
		}

		MediaArchiveModuleConfig config = new MediaArchiveModuleConfig(configData);

		Intent notificationIntent = MediaAudioPlayerActivity.startingIntentWithExtras(config, episode, this);

		/**
		 * When the user selects the notification for our playing service, the device
		 * will show the Activity represented by the PendingIntent
		 */
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
		// with the current episode.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			new NotificationUtils(this);

			// Android 8.0 and later require a channel id on the builder.
			builder = new Notification.Builder(this, "com.caldara.tapwrench.util.audio_service");
		}
		else {
			builder = new Notification.Builder(this);
		}

		builder.setContentIntent(pendingIntent)
				.setSmallIcon(android.R.drawable.ic_media_play)
				.setTicker(episode.getName())
				.setOngoing(true)
				.setContentTitle("Playing")
				.setContentText(episode.getName());

		// A foreground service with a notification keeps playback alive in the background. The
		// fixed id means later calls replace the notification.
		startForeground(NOTIFY_ID, builder.build());
	}

	private static final int NOTIFY_ID = 1;

	public void startPlayer() {

		isPaused = false;
		isPausedForFocusLoss = false;
		startPlayerAtPlaybackPosition();

		broadcastCurrentState(State.Playing);
	}

	/**
	 * If we have a playback position stored, then start playing at that position.
	 */
	private void startPlayerAtPlaybackPosition() {
		/**
		 * TODO - do we want to start the player to start playback in the background?
		 */
		mp.start();

		// The stored position is multiplied by 1000 because seekTo takes milliseconds, so 12.5
		// becomes 12500. The seek comes after start.
		int position = (int)(episode.getAudioPlaybackPosition() * 1000.0);
		mp.seekTo(position);
	}

	/**
	 * Pause the player
	 */
	public void pausePlayer() {

		// Has no effect while preparing or already paused.
		if (isPlayerPlaying()) {
			mp.pause();
			isPaused = true;

			storePlaybackPosition(mp.getCurrentPosition());

			broadcastCurrentState(State.Paused);
		}
	}

	/**
	 * Stop the player
	 */
	public void stopPlaying() {
		// The player is null after a permanent focus loss. isCancelled is set after stopAndBroadcast
		// because that call clears it.
		this.storePlaybackPosition();

		if (isPlayerPlaying()) {
			mp.stop();
		}

		this.stopAndBroadcast();

		if (mp != null) mp.reset();

		isCancelled = true;
	}

	public int getPlayerPosition() {
		return mp.getCurrentPosition();
	}

	public int getPlayerDuration() {
		return mp.getDuration();
	}

	public boolean isPlayerPlaying() {
		return mp != null && mp.isPlaying();
	}

	public void seekToPlayerPosition(int position) {

		// Seeks are ignored unless the player is playing.
		if (isPlayerPlaying()) {
			mp.seekTo(position);
		}
	}

	/**
	 * The is the interface linking the Activity and the Service.
	 */
	class MAMediaBinder extends Binder {
		MediaAudioPlayerService getService() {
			return MediaAudioPlayerService.this;
		}
	}

	/**
	 * Duration of the loaded media.
	 * @return
	 */
	public int getDuration() {
		return mp.getDuration();
	}

	public static void setIsSecondVersionMediaArchive(Boolean pIsSecondVersionMediaArchive) { MediaAudioPlayerService.isSecondVersionMediaArchive = pIsSecondVersionMediaArchive; }

	public void setEpisode(Episode pEpisode) {
		MediaAudioPlayerService.episode = pEpisode;
	}

	public Episode getEpisode() {
		return MediaAudioPlayerService.episode;
	}

	public boolean isPlayingEpisode(Episode pEpisode) {
		// Requires a loaded episode whenever the player is playing.
		return isPlayerPlaying() && MediaAudioPlayerService.episode.equals(pEpisode);
	}

	/**
	 * This is sort of a hack so that
	 * sometimes we don't have to deal with
	 * having a reference to the service,
	 * and just use the loaded episode and
	 * global isPlaying.
	 * @param pEpisode
	 * @return
	 */
	public static boolean staticIsPlayingEpisode(Episode pEpisode) {

		// This reads the static flag, not the player, so it stays true while paused. It requires a
		// loaded episode.
		return isPlaying && MediaAudioPlayerService.episode.equals(pEpisode);
	}

	/**
	 * Whether the given episode is the one currently loaded in the service.
	 *
	 * @param pEpisode
	 * @return
	 */
	public boolean isEpisodeLoaded(Episode pEpisode) {
		return MediaAudioPlayerService.episode != null && MediaAudioPlayerService.episode.equals(pEpisode);
	}

	@Override
	public void onAudioFocusChange(int focusChange) {

		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				// resume playback


				if (mp == null) {

					// This creates a player but does not start it, so playMedia is needed to
					// resume.
					initMusicPlayer();

				} else if (mp.isPlaying() == false && isPausedForFocusLoss) {
					startPlayerAndShowNotification();
				}

				// Restores full volume after ducking.
				mp.setVolume(1.0f, 1.0f);
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				// Lost focus for an unbounded amount of time: stop playback and release media player
				if (mp!= null){


					// The position is saved before release, while it can still be read.
					storePlaybackPosition(mp.getCurrentPosition());

					if (mp.isPlaying()) {
						mp.stop();
					}

					mp.release();
					mp = null;

					this.stopAndBroadcast();
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				// Lost focus for a short time, but it's ok to keep playing
				// at an attenuated level
				if (isPlayerPlaying()) {
					// Plays at 10% volume until focus returns.
					mp.setVolume(0.1f, 0.1f);
				}

				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				// Lost focus for a short time, but we have to stop
				// playback. We don't release the media player because playback
				// is likely to resume
				if (isPlayerPlaying()) {
					mp.pause();

					isPaused = true;
					isPausedForFocusLoss = true;

					storePlaybackPosition(mp.getCurrentPosition());

					broadcastCurrentState(State.Paused);
				}
				break;
		}
	}



	/**
	 * Does nothing when no episode is loaded.
	 */
	void storePlaybackPosition(int pPosition) {

		if (episode == null) {
			return;
		}

		episode.storePlaybackPosition(pPosition);
	}

	/*
	* Stash the current position
	* if we are on another activity, i.e. resizing map popup
	*/
	public void storePlaybackPosition() {

		if (mp == null) {
			return;
		}

		this.storePlaybackPosition(mp.getCurrentPosition());
	}

	void broadcastCurrentState(State pState) {

		// The action is the enum name, for example "Paused", so receivers must register for these
		// exact strings.
		Intent i = new Intent(pState.toString());

		if (episode != null) {
			i.putExtra(Parcels.SELECTED_MEDIA_EPISODE.toString(), episode.getEpisodeId());
		}

		sendBroadcast(i);
	}

	void stopAndBroadcast() {
		// Reset every player state flag
		isPaused = false;
		isPlaying = false;
		isCancelled = false;
		isPreparing = false;
		isPrepared = false;
		isPausedForFocusLoss = false;

		// Focus is asked for on each prepare and given back on each stop.
		((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);

		// Tell the UI that we've stopped
		broadcastCurrentState(State.Stopped);

		// true also removes the notification.
		stopForeground(true);
	}
}
