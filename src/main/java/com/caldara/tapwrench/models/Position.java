/*
 * Plain mutable coordinate holder for both geographic and image-map use; every field defaults to
 * 0.
 */
package com.caldara.tapwrench.models;

/**
 * A place as latitude and longitude, and as x and y on an image map.
 */
public class Position {
    private int x;
    private int y;
    private double latitude;
    private double longitude;

    public Position() {
    }

    /**
     * Sets only the geographic pair; x and y stay 0.
     */
    public Position(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Lists all four values, e.g. Position{x=0, y=0, latitude=1.5, longitude=2.0}.
        return "Position{x=" + x + ", y=" + y + ", latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
