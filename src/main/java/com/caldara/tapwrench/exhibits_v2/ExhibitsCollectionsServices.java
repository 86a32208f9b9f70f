package com.caldara.tapwrench.exhibits_v2;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.caldara.tapwrench.shared.BooleanMessageResponseObject;
import com.caldara.tapwrench.util.AppConfig;

public class ExhibitsCollectionsServices {

    /**
     * The ids of the events of an item (by its source id and type) that start within the next
     * noOfDays days. The request is tagged with the source id.
     */
    public static void getEventsForItemWithType(String sourceId, int locationType, int noOfDays,
                                                Response.Listener<UpcomingEventsResponseObject> listener, RequestQueue queue) {
        BooleanMessageResponseObject.fetch(AppConfig.apiUrl("/upcomingevents.json?item_id=%s&item_type=%d&days=%d",
                sourceId, locationType, noOfDays), sourceId, UpcomingEventsResponseObject.class, listener, queue);
    }
}
