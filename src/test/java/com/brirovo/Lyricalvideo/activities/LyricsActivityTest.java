/*
 * Robolectric tests of LyricsActivity cover its category pager and radio buttons, the lyric list
 * on a page, Done leading to PreviewActivity, and Back releasing the player. Each test starts from
 * two empty audio files in the bollywood folder that ShadowMediaPlayer treats as playable. Results
 * are read through LyricsActivity's static fields, which is why setUp resets one of them.
 */
package com.brirovo.Lyricalvideo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lymaker.brirovo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LyricsActivityTest {

    private ActivityController<LyricsActivity> controller;
    private LyricsActivity activity;

    @Before
    public void setUp() throws Exception {
        // Static fields outlive the activity, so a selection from an earlier test would otherwise
        // let Done work before any tap.
        LyricsActivity.lyricSelected = false;
        File bollywood = RuntimeEnvironment.getApplication().getExternalFilesDir("bollywood");
        for (String name : new String[]{"Tum Hi Ho.mp3", "Kesariya.mp3"}) {
            File lyric = new File(bollywood, name);
            assertTrue(lyric.createNewFile());
            // Registers each path as media lasting 185000 ms with no preparation delay, so the
            // player can load these empty files.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lyric.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(185000, 0));
        }
        // Started as HomeActivity starts it.
        controller = Robolectric.buildActivity(LyricsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LyricsActivity.class)).setup();
        activity = controller.get();
        // Runs posted work, such as the pager's fragment transactions, so page views exist before
        // a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView pageList(int page) {
        // instantiateItem returns the page's fragment, whose getView is null until that page's
        // view has been created.
        return ((Fragment) activity.pagerAdapter.instantiateItem(activity.viewPager, page)).getView()
                .findViewById(R.id.lyricList);
    }

    private void tapLyric(int position) {
        // Page 0 is the folder holding both files, and the item view is passed as null.
        pageList(0).performItemClick(null, position, position);
    }

    private int color(int id) {
        return ContextCompat.getColor(activity, id);
    }

    @Test
    public void radioButtonsAndPagesStayInStep() {
        // There are 21 categories; checking rbTamil turns to page 19, turning to page 3 checks
        // rbEnglish, and the text colours follow the check in both directions.
        assertEquals(21, activity.pagerAdapter.getCount());
        RadioButton tamil = activity.findViewById(R.id.rbTamil);
        tamil.setChecked(true);
        assertEquals(19, activity.viewPager.getCurrentItem());
        assertEquals(color(R.color.rb_checked_txt), tamil.getCurrentTextColor());
        assertEquals(color(R.color.rb_uncheck_txt), ((TextView) activity.findViewById(R.id.rbSad)).getCurrentTextColor());

        activity.viewPager.setCurrentItem(3);
        RadioButton english = activity.findViewById(R.id.rbEnglish);
        assertTrue(english.isChecked());
        assertEquals(color(R.color.rb_checked_txt), english.getCurrentTextColor());
        assertEquals(color(R.color.rb_uncheck_txt), tamil.getCurrentTextColor());
    }

    @Test
    public void pageListsLyricsAndTappingOnePlaysIt() {
        ListView list = pageList(0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Kesariya", list.getAdapter().getItem(0));
        // The list is sorted by file name, so position 0 is Kesariya and position 1 is Tum Hi Ho,
        // while page 1's folder has no files.
        assertEquals(0, pageList(1).getAdapter().getCount());

        tapLyric(1);
        assertTrue(LyricsActivity.lyricSelected);
        assertEquals("Tum Hi Ho", LyricsActivity.lyricTitle);
        assertTrue(LyricsActivity.audioPath.endsWith("/bollywood/Tum Hi Ho.mp3"));
        assertTrue(LyricsActivity.mediaPlayer.isPlaying());
        // The page's bar takes the registered duration as its max.
        assertEquals(185000, LyricsActivity.seekBar.getMax());
    }

    @Test
    public void doneNeedsALyricThenOpensPreview() {
        activity.findViewById(R.id.done).performClick();
        assertEquals("Please Select Lyric", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapLyric(0);
        // Sixty seconds of playback pass here, so the preview's position below 1000 ms can only
        // come from its seek to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        activity.findViewById(R.id.done).performClick();
        assertFalse(LyricsActivity.mediaPlayer.isPlaying());
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());

        ActivityController<PreviewActivity> previewController = Robolectric.buildActivity(PreviewActivity.class, preview).setup();
        assertEquals("Kesariya", ((TextView) previewController.get().findViewById(R.id.previewTitle)).getText().toString());
        assertTrue(LyricsActivity.mediaPlayer.isPlaying());
        assertTrue(LyricsActivity.mediaPlayer.getCurrentPosition() < 1000);
        // Pausing the preview screen pauses the shared player.
        previewController.pause();
        assertFalse(LyricsActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void backClosesScreenAndReleasesPlayer() {
        // Kept before Back so the released instance is the one checked.
        MediaPlayer player = LyricsActivity.mediaPlayer;
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // END is the state MediaPlayer.release leaves behind.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
