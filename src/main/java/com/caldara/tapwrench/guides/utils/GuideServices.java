package com.caldara.tapwrench.guides.utils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.caldara.tapwrench.shared.BooleanMessageResponseObject;
import com.caldara.tapwrench.util.AppConfig;

public class GuideServices {

    /**
     * The guides of the page part, without their locations.
     */
    public static void getGuides(Long pagePartId, Response.Listener<GuidesResponseObject> listener, RequestQueue queue) {
        BooleanMessageResponseObject.fetch(AppConfig.apiUrl("/guides/%d.json", pagePartId), "GuidesRequestsTag",
                GuidesResponseObject.class, listener, queue);
    }

    /**
     * The one guide, with its locations, as the first guide of the response.
     */
    public static void getGuideWithId(Integer guideId, Long pagePartId, Response.Listener<GuidesResponseObject> listener, RequestQueue queue) {
        BooleanMessageResponseObject.fetch(AppConfig.apiUrl("/guides/%d/%d.json", pagePartId, guideId), "GuidesRequestsTag",
                GuidesResponseObject.class, listener, queue);
    }
}
