/*
 * Wraps the result of the blog posts request. The JSON array constructor marks success and parses
 * every post into a BlogItem, while the error constructor leaves the list empty.
 */
package com.caldara.tapwrench.blogs;

import com.android.volley.VolleyError;
import com.caldara.tapwrench.shared.BooleanMessageResponseObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class BlogsResponseObject extends BooleanMessageResponseObject {
    private final ArrayList<BlogItem> items = new ArrayList<>();

    public BlogsResponseObject(JSONArray posts) throws JSONException {
        super(true, null);
        // A single malformed post throws, and then no response is built.
        for (int i = 0; i < posts.length(); i++) items.add(new BlogItem(posts.getJSONObject(i)));
    }

    public BlogsResponseObject(VolleyError error) {
        super(error);
    }

    public ArrayList<BlogItem> getItems() {
        return items;
    }
}
