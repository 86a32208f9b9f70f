package com.caldara.tapwrench;

/**
 * Names of the extras that carry a parcelable between screens and services.
 */
public enum Parcels {
    SELECTED_MEDIA_EPISODE
}
