/*
 * Keeps a static reference to the running Application and loads the app config at process start.
 * It also hands out one shared Volley request queue and one Picasso instance, each built on its
 * first request.
 */
package com.caldara.tapwrench;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.caldara.tapwrench.util.AppConfig;
import com.squareup.picasso.Picasso;

public class TapWrenchApplication extends Application {

    private static TapWrenchApplication sInstance;

    private RequestQueue mRequestQueue;
    private Picasso mPicasso;

    public static TapWrenchApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        AppConfig.load(this);
    }

    /**
     * Synchronized so that two threads asking at the same moment cannot each build a queue.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        return mRequestQueue;
    }

    public synchronized Picasso getPicasso() {
        if (mPicasso == null) mPicasso = new Picasso.Builder(this).build();
        return mPicasso;
    }
}
