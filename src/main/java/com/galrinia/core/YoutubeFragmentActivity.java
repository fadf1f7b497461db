/*
 * Opens the standalone YouTube player on the video id in the PGK.YOUTUBE_ID extra, using the key
 * from PGK.k, and closes once the player returns.
 */
package com.galrinia.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

/**
 * Plays the video of the youtube_id extra in the YouTube player, then closes.
 */
public class YoutubeFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String videoId = getIntent().getStringExtra(PGK.YOUTUBE_ID);
		Intent player = YouTubeStandalonePlayer.createVideoIntent(this, PGK.k.getYouTubeID(), videoId);
		startActivityForResult(player, CoreMainActivity.REQ_PLAYER_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes for any request code or result, a cancelled player included.
		finish();
	}
}
