package com.caldara.tapwrench.shared;

public interface FetchDataHandler {
    /**
     * The parsed JSON (a JSONArray or JSONObject), or null when the fetch failed.
     */
    void handleResponse(Object obj);
}
