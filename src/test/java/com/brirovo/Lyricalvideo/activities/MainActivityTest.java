/*
 * Robolectric tests of MainActivity cover its start, its Share, Rate, More, logo and My Creation
 * cards, and its exit dialog, plus HomeActivity's lyrics button and FolderTab's listing.
 * Permissions start ungranted and the network connected, so a test grants permissions or cuts the
 * network itself before the activity acts on them. Button handling in the dialogs is posted to the
 * main looper, which is why those tests idle it before checking.
 */
package com.brirovo.Lyricalvideo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.brirovo.allfolder.FolderTab;
import com.lymaker.brirovo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears what setup started, so click sees only what a click starts.
        shadowOf(activity).clearNextStartedActivities();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsBannerAndAsksForStorage() {
        // The banner container holds exactly the one view the ad helper gives, and without storage
        // permission, start asks with request code 101.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.fbadview)).getChildCount());
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(STORAGE);
        // A fresh activity is needed because the first has already asked; once permission is
        // granted, start asks nothing.
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        Intent chooser = click(R.id.cardShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text ends with the app's store page, built from its package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lymaker.brirovo"));
    }

    @Test
    public void rateOpensMarketElseStorePage() {
        // With activity checks off, the market link counts as started though nothing handles it.
        assertEquals("market://details?id=com.lymaker.brirovo", click(R.id.cardRate).getDataString());

        ComponentName browser = new ComponentName("web", "web.Browser");
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, https);
        // Now only registered handlers resolve: the market link fails because nothing handles it,
        // and the activity falls back to the https store page that the fake browser accepts.
        shadowOf(app).checkActivities(true);
        Intent web = click(R.id.cardRate);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lymaker.brirovo", web.getDataString());
    }

    @Test
    public void moreOpensDeveloperPage() {
        Intent more = click(R.id.cardMore);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void logoOpensHomeOnlyWithNetwork() {
        assertEquals(HomeActivity.class.getName(), click(R.id.lymaker).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        // A null active network makes the app see no connection, so the logo then starts nothing
        // and shows the no-network dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(click(R.id.lymaker));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myCreationOpensFolderTabWhenGranted() {
        shadowOf(app).grantPermissions(STORAGE);
        // Once permission is granted, My Creation goes straight to FolderTab without asking.
        assertEquals(FolderTab.class.getName(), click(R.id.ivBtnMyCreation).getComponent().getClassName());
    }

    @Test
    public void myCreationAsksAgainAfterDenialOrExits() {
        activity.findViewById(R.id.ivBtnMyCreation).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Tapping My Creation without permission asks with code 12, unlike the 101 used at start.
        assertEquals(12, request.requestCode);

        // One of two denied counts as a denial and shows a dialog, whose positive button asks
        // again with a new request under the same code.
        activity.onRequestPermissionsResult(12, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(denied.isShowing());
        assertTrue(shadowOf(activity).getLastRequestedPermission() != request);
        assertEquals(12, shadowOf(activity).getLastRequestedPermission().requestCode);

        // An empty result, as when the request is cancelled, also shows the dialog, and its
        // negative button finishes the activity.
        activity.onRequestPermissionsResult(12, STORAGE, new int[0]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeExit() {
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The exit dialog uses its own no and yes views rather than dialog buttons, and no only
        // dismisses it.
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeOpensLyrics() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnLyrics).performClick();
        assertEquals(LyricsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folderTabListsCreations() throws Exception {
        // No creations folder exists yet, so the list is empty.
        FolderTab empty = Robolectric.buildActivity(FolderTab.class).setup().get();
        assertEquals(0, ((ListView) empty.findViewById(R.id.creationList)).getAdapter().getCount());

        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        assertTrue(folder.mkdirs());
        assertTrue(new File(folder, "b.mp4").createNewFile());
        // The files are made as b then a, yet listed as a then b, because FolderTab sorts names.
        assertTrue(new File(folder, "a.mp4").createNewFile());
        FolderTab tab = Robolectric.buildActivity(FolderTab.class).setup().get();
        ListView list = tab.findViewById(R.id.creationList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("a.mp4", list.getAdapter().getItem(0));
        assertEquals("b.mp4", list.getAdapter().getItem(1));
    }
}
