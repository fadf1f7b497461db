package com.galrinia.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reduces a YouTube address to its video id and gives the address of its thumbnail.
 */
public class YoutubeURLParser {

    /**
     * The id is word characters and dashes after youtu.be/, v=, /embed/ or /v/; the first match
     * wins.
     */
    private static final Pattern ID_IN_URL = Pattern.compile("(?:youtu\\.be/|[?&]v=|/embed/|/v/)([\\w-]+)");

    /**
     * An address such as https://youtu.be/ID or https://www.youtube.com/watch?v=ID gives ID;
     * anything else is taken to be the id itself.
     */
    public static String getVideoId(String url) {
        Matcher matcher = ID_IN_URL.matcher(url);
        return matcher.find() ? matcher.group(1) : url;
    }

    public static String getThumbnail(String id) {
        // The id goes into the address as it is, without encoding.
        return "https://img.youtube.com/vi/" + id + "/default.jpg";
    }
}
