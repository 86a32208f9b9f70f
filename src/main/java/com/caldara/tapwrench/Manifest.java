/*
 * Declares the permission name string used to receive map data.
 */
package com.caldara.tapwrench;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.caldara.twoaklandzooandroid.permission.MAPS_RECEIVE";
    }
}
