/*
 * Null-tolerant string helpers for showing HTML: emptiness checks, HTML to Spanned on every API
 * level, and YouTube iframes swapped for plain links.
 */
package com.caldara.tapwrench.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern YOUTUBE_IFRAME = Pattern.compile(
            "<iframe[^>]*src=[\"'](?:https?:)?//(?:www\\.)?youtube(?:-nocookie)?\\.com/embed/([\\w-]+)[^>]*>\\s*</iframe>",
            Pattern.CASE_INSENSITIVE);

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static Spanned fromHtml(String html) {
        String source = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }

    /**
     * Each YouTube embed becomes a link to the video on YouTube, with the given link text.
     */
    public static String replaceYouTubeEmbeds(String html, String linkText) {
        if (html == null) return null;
        Matcher matcher = YOUTUBE_IFRAME.matcher(html);
        return matcher.replaceAll("<a href=\"https://www.youtube.com/watch?v=$1\">" + Matcher.quoteReplacement(linkText) + "</a>");
    }
}
