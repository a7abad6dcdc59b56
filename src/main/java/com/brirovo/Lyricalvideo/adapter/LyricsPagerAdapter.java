/*
 * Supplies one LyricsFragment per category name, creating a new one for each page the pager asks
 * for.
 */
package com.brirovo.Lyricalvideo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brirovo.Lyricalvideo.activities.LyricsFragment;

import java.util.ArrayList;

/** One page per category, in the order of the list it is given. */
public class LyricsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is kept as given, not copied, so later changes to it change the pages.
     */
    private final ArrayList<String> categories;

    public LyricsPagerAdapter(FragmentManager fragmentManager, ArrayList<String> categories) {
        // Only the visible page's fragment is resumed, and the others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        return LyricsFragment.newInstance(categories.get(position));
    }

    @Override
    public int getCount() {
        return categories.size();
    }
}
