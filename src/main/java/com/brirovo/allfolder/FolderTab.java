/*
 * Lists, sorted, the full names of every entry in the app_name folder at the root of external
 * storage.
 */
package com.brirovo.allfolder;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brirovo.Lyricalvideo.common.BaseActivity;
import com.lymaker.brirovo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** My Creation: the names of the files in the creations folder, external storage/app_name. */
public class FolderTab extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        ArrayList<String> names = new ArrayList<>();
        // listFiles gives null when the folder doesn't exist, which leaves the list empty rather
        // than failing.
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        if (files != null) {
            for (File file : files) {
                names.add(file.getName());
            }
        }
        // String order is case-sensitive: "b.mp4" and "a.mp4" show as a.mp4 then b.mp4, and
        // capitals come before lowercase.
        Collections.sort(names);
        ((ListView) findViewById(R.id.creationList)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
