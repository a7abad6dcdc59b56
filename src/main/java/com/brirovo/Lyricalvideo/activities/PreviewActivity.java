/*
 * Shows the selected title and replays the shared player from its start; it relies on
 * LyricsActivity having already set lyricTitle and prepared mediaPlayer.
 */
package com.brirovo.Lyricalvideo.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.brirovo.Lyricalvideo.common.BaseActivity;
import com.lymaker.brirovo.R;

/**
 * Shows the lyric picked in LyricsActivity and plays it from its start on the player that
 * LyricsActivity prepared. Leaving the screen pauses it.
 */
public class PreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ((TextView) findViewById(R.id.previewTitle)).setText(LyricsActivity.lyricTitle);
        // Seeking to 0 restarts the lyric even when it has already played for a while on the
        // previous screen.
        LyricsActivity.mediaPlayer.seekTo(0);
        LyricsActivity.mediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (LyricsActivity.mediaPlayer.isPlaying()) {
            LyricsActivity.mediaPlayer.pause();
        }
    }
}
