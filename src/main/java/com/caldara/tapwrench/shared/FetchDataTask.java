/*
 * Each execute fetches only the first URL passed, on a background thread. onPostExecute then runs
 * on the main thread to dismiss the dialog and deliver the result.
 */
package com.caldara.tapwrench.shared;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONTokener;

/**
 * GETs a JSON document off the main thread, then dismisses the dialog and hands the parsed JSON
 * (null on any failure) to the handler on the main thread.
 */
public class FetchDataTask extends AsyncTask<String, Void, Object> {

    private final FetchDataHandler mHandler;
    private final ProgressDialog mProgressDialog;

    public FetchDataTask(FetchDataHandler handler, ProgressDialog progressDialog) {
        mHandler = handler;
        mProgressDialog = progressDialog;
    }

    @Override
    protected Object doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Collects the whole body before decoding, so multi-byte UTF-8 characters are
                // never split across 4 KB chunks.
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                // nextValue gives a JSONObject or JSONArray for a document, but a plain string or
                // number for other text.
                return new JSONTokener(out.toString("UTF-8")).nextValue();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Bad URLs, HTTP errors (getInputStream throws for status 400 and up) and malformed
            // JSON all end here as null.
            Log.w("FetchDataTask", "Fetch failed: " + urls[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        mHandler.handleResponse(result);
    }
}
