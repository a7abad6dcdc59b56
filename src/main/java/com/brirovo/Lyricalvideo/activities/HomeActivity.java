/*
 * Shows the home layout and opens LyricsActivity, with no extras, when btnLyrics is tapped.
 */
package com.brirovo.Lyricalvideo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brirovo.Lyricalvideo.common.BaseActivity;
import com.lymaker.brirovo.R;

/** Reached from the home screen's logo; leads on to the lyric category picker. */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btnLyrics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is the activity itself, set by BaseActivity.onCreate, which has already
                // run by the time any click can arrive.
                startActivity(new Intent(context, LyricsActivity.class));
            }
        });
    }
}
