package com.caldara.tapwrench.shared;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The outcome of an API request: success, or failure with a message for the user.
 */
public class BooleanMessageResponseObject {
    protected boolean success;
    protected String message;

    public BooleanMessageResponseObject(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /**
     * A failed request: the server's "Message" when it sent one, else the error's own text.
     */
    public BooleanMessageResponseObject(VolleyError error) {
        this(false, error.toString());
        try {
            message = new JSONObject(new String(error.networkResponse.data, "UTF-8")).getString("Message");
        } catch (Exception e) {
            // no body from the server: keep the error's text
        }
    }

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * GETs a JSON array and hands the listener a T built from it, or, when the request or the
     * parsing fails, a T built from the error (success false). T has a constructor taking a
     * JSONArray and one taking a VolleyError.
     */
    public static <T extends BooleanMessageResponseObject> void fetch(String url, Object tag, final Class<T> type,
                                                                     final Response.Listener<T> listener, RequestQueue queue) {
        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                T result;
                try {
                    result = type.getConstructor(JSONArray.class).newInstance(response);
                } catch (ReflectiveOperationException e) {
                    result = fromError(type, new VolleyError(e.getCause() != null ? e.getCause() : e));
                }
                listener.onResponse(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResponse(fromError(type, error));
            }
        });
        request.setTag(tag);
        queue.add(request);
    }

    private static <T> T fromError(Class<T> type, VolleyError error) {
        try {
            return type.getConstructor(VolleyError.class).newInstance(error);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " needs a VolleyError constructor", e);
        }
    }
}
