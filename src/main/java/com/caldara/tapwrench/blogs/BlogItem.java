/*
 * Parses a post from the blog API's JSON and carries it between screens as a Parcelable; the
 * parcel constructor reads fields in exactly the order writeToParcel writes them. The getters feed
 * the list and detail views, formatting the date and joining the post's relative address onto the
 * blog's.
 */
package com.caldara.tapwrench.blogs;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldara.tapwrench.shared.Constants;
import com.caldara.tapwrench.shared.Helpers;
import com.caldara.tapwrench.util.StringUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One post of a blog: title, HTML text, image, publishing date and the post's address on the blog.
 */
public class BlogItem implements Parcelable {
    private int postId;
    private String title;
    private String text;
    private String imageURL;
    private Date date;
    private String url;

    /**
     * getInt and getString throw JSONException when BlogPostId or the title is missing, so such a
     * post fails to parse. The other fields use optString, which yields an empty string for an
     * absent key.
     */
    public BlogItem(JSONObject data) throws JSONException {
        postId = data.getInt("BlogPostId");
        title = Helpers.sanitizeNotNull(data.getString(Constants.kTitle));
        text = Helpers.sanitizeNotNull(data.optString("Body"));
        imageURL = Helpers.sanitizeNotNull(data.optString("ImageURL"));
        // The date can end up null, which getDisplayDate and the parcel code both handle.
        date = Helpers.convertStringToDate(data.optString(Constants.kDatePublished), Constants.DateFormatType.DATE_TIME_SITEWRENCH);
        url = Helpers.sanitizeNotNull(data.optString(Constants.kURL));
    }

    protected BlogItem(Parcel in) {
        postId = in.readInt();
        title = in.readString();
        text = in.readString();
        imageURL = in.readString();
        long t = in.readLong();
        // -1 is the marker writeToParcel uses for a missing date.
        date = t == -1 ? null : new Date(t);
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(postId);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(imageURL);
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BlogItem> CREATOR = new Creator<BlogItem>() {
        public BlogItem createFromParcel(Parcel in) {
            return new BlogItem(in);
        }

        public BlogItem[] newArray(int size) {
            return new BlogItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public boolean hasImage() {
        return !StringUtil.isNullOrEmpty(imageURL);
    }

    public String getImageURL() {
        return imageURL;
    }

    /**
     * "Monday, November 2, 2026", or "" for a post without a date.
     */
    public String getDisplayDate() {
        return date == null ? "" : Constants.DateFormatType.EVENT_DETAILS_LONG_DATE.getDateFormat().format(date);
    }

    /**
     * The post's address under the blog's address, e.g. "https://site/news" and "spring-update"
     * give "https://site/news/spring-update".
     */
    public String getUrlForPost(String blogUrl) {
        String base = Helpers.sanitizeNotNull(blogUrl);
        return base.endsWith("/") ? base + url : base + "/" + url;
    }
}
