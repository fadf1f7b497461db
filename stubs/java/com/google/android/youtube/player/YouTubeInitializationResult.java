/*
 * Stand-in for the YouTube Android Player API, which no package registry serves: only the members
 * this app calls.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    /**
     * The real enum has more results.
     */
    SUCCESS, SERVICE_MISSING, UNKNOWN_ERROR;

    /**
     * A missing player app can be installed by the user; other errors cannot be mended.
     */
    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
