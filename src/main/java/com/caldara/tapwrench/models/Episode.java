/*
 * Value object for an audio episode, passed between screens as a Parcelable and identified by its
 * id alone. The playback position starts at 0, is stored in seconds from a millisecond value, and
 * travels with the episode through the parcel.
 */
package com.caldara.tapwrench.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio episode of a media archive, with the position where its playback last stopped.
 */
public class Episode implements Parcelable {
    private int episodeId;
    private String name;
    private String audioUrl;
    /* seconds */
    private double audioPlaybackPosition;

    public Episode(int episodeId, String name, String audioUrl) {
        this.episodeId = episodeId;
        this.name = name;
        this.audioUrl = audioUrl;
    }

    /**
     * Reads the four fields in the order writeToParcel writes them, the stored position included.
     */
    protected Episode(Parcel in) {
        episodeId = in.readInt();
        name = in.readString();
        audioUrl = in.readString();
        audioPlaybackPosition = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(episodeId);
        dest.writeString(name);
        dest.writeString(audioUrl);
        dest.writeDouble(audioPlaybackPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Episode> CREATOR = new Creator<Episode>() {
        public Episode createFromParcel(Parcel in) {
            return new Episode(in);
        }

        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };

    public int getEpisodeId() {
        return episodeId;
    }

    public String getName() {
        return name;
    }

    /**
     * The context is not used; the stored URL is returned as it is.
     */
    public String getAudioUrl(Context context) {
        return audioUrl;
    }

    public double getAudioPlaybackPosition() {
        return audioPlaybackPosition;
    }

    public void storePlaybackPosition(int positionInMilliseconds) {
        // Dividing by 1000.0 keeps the fraction: 90500 milliseconds becomes 90.5 seconds.
        audioPlaybackPosition = positionInMilliseconds / 1000.0;
    }

    @Override
    public boolean equals(Object o) {
        // Name, URL and position are ignored, so an episode with a saved position equals a fresh
        // one with the same id; hashCode returns that id to stay consistent.
        return o instanceof Episode && ((Episode) o).episodeId == episodeId;
    }

    @Override
    public int hashCode() {
        return episodeId;
    }
}
