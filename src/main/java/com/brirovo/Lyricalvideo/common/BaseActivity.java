/*
 * Base activity that stores itself as a Context for subclasses.
 */
package com.brirovo.Lyricalvideo.common;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. It keeps the activity itself in {@link #context} for listeners and
 * callbacks that need one.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until this runs, so subclasses must call super.onCreate before using it.
        context = this;
    }
}
