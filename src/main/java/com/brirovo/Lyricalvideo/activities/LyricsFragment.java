/*
 * Builds one category page by listing the files of the app's external files folder named by the
 * category argument, sorted by path, and showing each name without its extension. Tapping a row
 * hands that file's path, title and this page's seek bar to static fields of LyricsActivity, then
 * starts playback there. The files array and titles list share indices, which is what lets a row
 * position pick its file.
 */
package com.brirovo.Lyricalvideo.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.lymaker.brirovo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A category's page: the audio files in getExternalFilesDir(category), each listed by its name
 * without the extension. Tapping one selects it for LyricsActivity and plays it.
 */
public class LyricsFragment extends Fragment {

    private static final String CATEGORY = "category";

    public static LyricsFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putString(CATEGORY, category);
        LyricsFragment fragment = new LyricsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lyrics, container, false);
        final ImageView playIcon = view.findViewById(R.id.playIcon);
        final SeekBar pageSeekBar = view.findViewById(R.id.lyricSeekBar);
        File[] found = requireContext().getExternalFilesDir(requireArguments().getString(CATEGORY)).listFiles();
        // listFiles gives null when the folder can't be listed, and an empty array turns that into
        // a page with no rows.
        final File[] files = found == null ? new File[0] : found;
        Arrays.sort(files);
        final ArrayList<String> titles = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // "Tum Hi Ho.mp3" has its last dot at 9 and becomes "Tum Hi Ho", while a name whose
            // only dot comes first, such as ".nomedia", is kept whole because dot must be above 0.
            titles.add(dot > 0 ? name.substring(0, dot) : name);
        }
        ListView list = view.findViewById(R.id.lyricList);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // All four fields are set before startPlayback runs, and the seek bar handed over
                // is this page's, so the page tapped last owns it.
                LyricsActivity.audioPath = files[position].getAbsolutePath();
                LyricsActivity.lyricTitle = titles.get(position);
                LyricsActivity.seekBar = pageSeekBar;
                LyricsActivity.lyricSelected = true;
                LyricsActivity.startPlayback(playIcon);
                LyricsActivity.mediaPlayer.start();
            }
        });
        return view;
    }
}
