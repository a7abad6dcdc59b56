/*
 * Hosts the lyric picker screen: a ViewPager of lyric categories kept in step with a row of
 * category radio buttons, plus a shared MediaPlayer for previewing a song. onCreate first builds
 * the views, pager and category lists, then attaches listeners that use them, then wires the back
 * and done buttons and creates the player. The static fields let static helpers such as
 * startPlayback and resetPlayer reach the player, seek bar and handler without an activity
 * instance. The done button opens PreviewActivity only after lyricSelected becomes true, and it
 * pauses playback first. onDestroy releases the player and clears the static references to the
 * screen.
 */
package com.brirovo.Lyricalvideo.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.brirovo.BannerAds;
import com.brirovo.Lyricalvideo.adapter.LyricsPagerAdapter;
import com.brirovo.Lyricalvideo.common.BaseActivity;
import com.lymaker.brirovo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class LyricsActivity extends BaseActivity {

    /**
     * Single player shared through static access; it is created in initLyricViews and released in
     * onDestroy, so it is usable only between those two calls.
     */
    public static MediaPlayer mediaPlayer;
    static Typeface typeface;
    public static String audioPath;
    public static String lyricTitle;
    public static Activity currentActivity;
    static SeekBar seekBar;
    public static ProgressDialog progressDialog;
    /**
     * Pending runs of this task on playbackHandler are removed by resetPlayer and by the done
     * button, so stale progress work does not outlive a reset or the move to the preview.
     */
    public static Runnable progressUpdater = new Runnable() {
        public void run() {
            formatDuration();
        }
    };
    /**
     * Gates the done button: while false it shows a toast instead of opening PreviewActivity. It
     * starts false and nothing in this class sets it.
     */
    public static boolean lyricSelected = false;
    public static Handler playbackHandler = new Handler();
    private RadioButton sadButton;
    private RadioButton tamilButton;
    private RadioButton teluguButton;
    private RadioButton selectedButton;
    private LinearLayout adViewLayout;
    ImageView backButton;
    ImageView doneButton;
    TextView lyricText;
    LyricsPagerAdapter pagerAdapter;
    ViewPager viewPager;
    private RadioGroup categoryGroup;
    private RadioButton bollywoodButton, dialogButton, birthdayButton, englishButton, familyButton, bhojpuriButton,
            feelingsButton, friendshipButton, gujaratiButton, loveButton,
            malayalamButton, marathiButton, navratriButton, oldSongsButton,
            punjabiButton, rainButton, rajasthaniButton, romanticButton;
    /**
     * Index i here must match index i in radioButtons and in categories, and page i of the pager;
     * all three lists hold 21 entries in the same order. The pager and radio listeners translate
     * between page positions and radio ids through this array.
     */
    private int[] radioIds = {
            R.id.rbBollywood, R.id.rbDialog, R.id.rbBirthday, R.id.rbEnglish,
            R.id.rbFamily, R.id.rbBhojpuri, R.id.rbFeelings, R.id.rbFriendship,
            R.id.rbGujarati, R.id.rbLove, R.id.rbMalayalam, R.id.rbMarathi,
            R.id.rbNavratri, R.id.rbOldSongs, R.id.rbPunjabi, R.id.rbRain,
            R.id.rbRajasthani, R.id.rbRomantic, R.id.rbSad, R.id.rbTamil, R.id.rbTelugu};
    private ArrayList<RadioButton> radioButtons = new ArrayList<>();
    private ArrayList<String> categories = new ArrayList<>();

    /**
     * reset() returns the player to its idle state, which MediaPlayer requires before
     * setDataSource can be called again. Does nothing while the player has not been created yet.
     */
    static void resetPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            playbackHandler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * Needs mediaPlayer to be non-null. Builds a mm:ss text from the total length, with the
     * minutes subtracted from the total seconds; e.g. 185000 ms gives 3 minutes and 185 - 180 = 5
     * seconds, so "03:05".
     */
    static void formatDuration() {

        int totalDuration = mediaPlayer.getDuration();
        int currentDuration = mediaPlayer.getCurrentPosition();
        String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(totalDuration),
                TimeUnit.MILLISECONDS.toSeconds(totalDuration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalDuration)));

    }

    /**
     * Compares by reference, so only the button that is the same object as selectedButton gets the
     * checked color; while selectedButton is null every button gets the unchecked color.
     */
    private void updateRadioColors() {
        for (int i = 0; i < radioButtons.size(); i++) {
            if (radioButtons.get(i) == selectedButton) {
                radioButtons.get(i).setTextColor(ContextCompat.getColor(context, R.color.rb_checked_txt));
            } else {
                radioButtons.get(i).setTextColor(ContextCompat.getColor(context, R.color.rb_uncheck_txt));
            }
        }
    }

    /**
     * Order matters: initViews must run before setupListeners, which attaches listeners to the
     * pager and radio group it finds, and initLyricViews creates the player that onDestroy
     * releases.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyrics);
        currentActivity = this;
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        if (getIntent().hasExtra("isChange")) {
            getIntent().getBooleanExtra("isChange", false);
        }
        initViews();
        setupListeners();
        initLyricViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player was created in onCreate, so it is non-null here. After release the static
        // field still points at the released instance until the next onCreate replaces it.
        mediaPlayer.release();
        // These hold this screen or its views; clearing them lets the destroyed activity go.
        currentActivity = null;
        progressDialog = null;
        seekBar = null;
    }

    @SuppressLint("NewApi")
    protected void initViews() {
        // Static so that static code can show or hide it; it cannot be cancelled by the user, so
        // whatever shows it must also dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminateDrawable(getDrawable(R.drawable.customprogress));
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        categoryGroup = findViewById(R.id.rgCategory);
        // Clearing first keeps the list at exactly 21 buttons in radioIds order even if initViews
        // runs again on the same instance.
        radioButtons.clear();
        bollywoodButton = findViewById(R.id.rbBollywood);
        radioButtons.add(bollywoodButton);
        dialogButton = findViewById(R.id.rbDialog);
        radioButtons.add(dialogButton);
        birthdayButton = findViewById(R.id.rbBirthday);
        radioButtons.add(birthdayButton);
        englishButton = findViewById(R.id.rbEnglish);
        radioButtons.add(englishButton);
        familyButton = findViewById(R.id.rbFamily);
        radioButtons.add(familyButton);
        bhojpuriButton = findViewById(R.id.rbBhojpuri);
        radioButtons.add(bhojpuriButton);
        feelingsButton = findViewById(R.id.rbFeelings);
        radioButtons.add(feelingsButton);
        friendshipButton = findViewById(R.id.rbFriendship);
        radioButtons.add(friendshipButton);
        gujaratiButton = findViewById(R.id.rbGujarati);
        radioButtons.add(gujaratiButton);
        loveButton = findViewById(R.id.rbLove);
        radioButtons.add(loveButton);
        malayalamButton = findViewById(R.id.rbMalayalam);
        radioButtons.add(malayalamButton);
        marathiButton = findViewById(R.id.rbMarathi);
        radioButtons.add(marathiButton);
        navratriButton = findViewById(R.id.rbNavratri);
        radioButtons.add(navratriButton);
        oldSongsButton = findViewById(R.id.rbOldSongs);
        radioButtons.add(oldSongsButton);
        punjabiButton = findViewById(R.id.rbPunjabi);
        radioButtons.add(punjabiButton);
        rainButton = findViewById(R.id.rbRain);
        radioButtons.add(rainButton);
        rajasthaniButton = findViewById(R.id.rbRajasthani);
        radioButtons.add(rajasthaniButton);
        romanticButton = findViewById(R.id.rbRomantic);
        radioButtons.add(romanticButton);
        sadButton = findViewById(R.id.rbSad);
        radioButtons.add(sadButton);
        tamilButton = findViewById(R.id.rbTamil);
        radioButtons.add(tamilButton);
        teluguButton = findViewById(R.id.rbTelugu);
        radioButtons.add(teluguButton);
        // Same order as radioIds and radioButtons; the pager adapter gets the list in this order.
        categories.clear();
        categories.add("bollywood");
        categories.addAll(Arrays.asList("dialog", "birthday", "english", "family", "bhojpuri", "feelings",
                "friendship", "gujarati", "love", "malayalam", "marathi", "navratri", "oldsongs", "punjabi",
                "rain", "rajasthani", "romantic", "sad", "tamil", "telugu"));
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new LyricsPagerAdapter(getSupportFragmentManager(), categories);
        viewPager.setAdapter(pagerAdapter);
        adViewLayout = findViewById(R.id.adview);
        // The banner view comes from the shared BannerAds instance and is created with this
        // activity as its context.
        adViewLayout.addView(BannerAds.getInstance().getBannerView(this));
    }

    /**
     * Scales a 70 px size and a 40 px left margin from a 1080x1920 reference screen with integer
     * division; e.g. on a 720 px wide screen the width is 720*70/1080 = 46 (46.67 truncated).
     */
    public void setupLayoutParams() {
        int width = (getResources().getDisplayMetrics().widthPixels * 70) / 1080;
        int height = (getResources().getDisplayMetrics().heightPixels * 70) / 1920;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins((getResources().getDisplayMetrics().widthPixels * 40) / 1080, 0, 0, 0);

    }

    protected void setupListeners() {

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("#DEBUG", "   onPageSelected:  pos:  " + position);
                categoryGroup.check(radioIds[position]);
                selectedButton = radioButtons.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        categoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Finds the page index whose radio id matches the checked one; an id not in radioIds
            // leaves the page and selectedButton unchanged but still recolors the buttons. When
            // the change came from a swipe, setCurrentItem targets the page that is already
            // showing.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < radioIds.length; i++) {
                    if (checkedId == radioIds[i]) {
                        viewPager.setCurrentItem(i);
                        selectedButton = radioButtons.get(i);
                    }
                }
                updateRadioColors();
            }
        });
    }

    public void initLyricViews() {
        LinearLayout addtextlay = findViewById(R.id.add_text_lay);
        lyricText = findViewById(R.id.lyric_txt);
        backButton = findViewById(R.id.back);
        doneButton = findViewById(R.id.done);
        TextView textView = findViewById(androidx.media.R.id.title);
        RelativeLayout mainLayout = findViewById(R.id.main);
        lyricText.setTypeface(typeface);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pauses only a playing player, then removeCallbacksAndMessages(null) drops every
                // pending task on playbackHandler, not just progressUpdater, before the preview
                // screen starts.
                if (LyricsActivity.lyricSelected) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playbackHandler.removeCallbacksAndMessages(null);
                    }
                    currentActivity.startActivity(new Intent(currentActivity, PreviewActivity.class));
                    return;
                }
                Toast.makeText(getApplicationContext(), "Please Select Lyric", Toast.LENGTH_SHORT).show();
            }
        });
        // Created after the listeners are attached; startPlayback and the done button depend on
        // this instance existing.
        mediaPlayer = new MediaPlayer();
        setupLayoutParams();
    }

    /**
     * Loads audioPath into the shared player and prepares it without starting it. The given image
     * is reset to the play icon when playback completes, and the seek bar's maximum becomes the
     * length in milliseconds.
     */
    public static void startPlayback(final ImageView imageView) {
        resetPlayer();
        try {
            mediaPlayer.setDataSource(audioPath);
            // prepare() is synchronous, so this call blocks until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    imageView.setImageResource(R.drawable.ic_music_play);
                }
            });
            seekBar.setMax(mediaPlayer.getDuration());
            formatDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
