/*
 * Mutable holder for a map place, filled through setters; its category names form a list without
 * duplicates.
 */
package com.caldara.tapwrench.models;

import java.util.ArrayList;

/**
 * A place shown on a map, with the categories it is listed under.
 */
public class GeographicMapLocation {
    private Integer id;
    private Integer locationId;
    private String name;
    private String detail;
    private String address;
    /**
     * Null until setPosition is called.
     */
    private Position position;
    private String imageFileKey;
    /**
     * Starts empty and can be replaced whole through setMedia.
     */
    private ArrayList<ExhibitMedia> media = new ArrayList<>();
    /**
     * Final and grown only through addCategory, so it keeps insertion order and holds each name
     * once.
     */
    private final ArrayList<String> categories = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public String getImageFileKey() {
        return imageFileKey;
    }

    public void setImageFileKey(String imageFileKey) {
        this.imageFileKey = imageFileKey;
    }

    public ArrayList<ExhibitMedia> getMedia() {
        return media;
    }

    public void setMedia(ArrayList<ExhibitMedia> media) {
        this.media = media;
    }

    /**
     * Returns the live list, so changes made by the caller show up here and bypass the duplicate
     * check in addCategory.
     */
    public ArrayList<String> getCategories() {
        return categories;
    }

    public void addCategory(String category) {
        // Compares with equals on strings: adding "Park" twice leaves one entry, while "park"
        // counts as a different name.
        if (!categories.contains(category)) categories.add(category);
    }
}
