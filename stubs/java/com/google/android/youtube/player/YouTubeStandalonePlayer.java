/*
 * Stand-in for the YouTube Android Player API, which no package registry serves: only the members
 * this app calls. It hands the video to whatever app views YouTube links.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    static final String EXTRA_DEVELOPER_KEY = "developer_key";
    static final String EXTRA_INITIALIZATION_RESULT = "initialization_result";

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        intent.putExtra(EXTRA_DEVELOPER_KEY, developerKey);
        return intent;
    }

    /**
     * The result the player returned with, or UNKNOWN_ERROR when it gave none.
     */
    public static YouTubeInitializationResult getReturnedInitializationResult(Intent data) {
        String name = data == null ? null : data.getStringExtra(EXTRA_INITIALIZATION_RESULT);
        return name == null ? YouTubeInitializationResult.UNKNOWN_ERROR : YouTubeInitializationResult.valueOf(name);
    }
}
