package com.caldara.tapwrench.blogs;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.caldara.tapwrench.shared.BooleanMessageResponseObject;
import com.caldara.tapwrench.util.AppConfig;

public class BlogServices {

    /**
     * The listener gets the posts of the page part, or, when the request fails, a response whose
     * success is false with the error's message.
     */
    public static void getBlogPosts(Long pagePartId, Response.Listener<BlogsResponseObject> listener, RequestQueue queue) {
        BooleanMessageResponseObject.fetch(AppConfig.apiUrl("/blogs/%d/posts.json", pagePartId),
                "BlogListRequestsTag", BlogsResponseObject.class, listener, queue);
    }
}
