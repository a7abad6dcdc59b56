/*
 * Runs the app's home screen: it shows a banner ad, asks for storage permissions on start, and
 * offers cards to share the app, rate it, open the developer's store page, start the editor and
 * open saved creations. Both the logo and the creations button show an interstitial ad first and
 * act only once it is closed. The creations path checks storage access and, if it is missing,
 * requests it under code 12; onRequestPermissionsResult handles only that code and shows a dialog
 * that asks again or exits on denial. Back presses never leave directly and open a confirm-exit
 * dialog instead.
 */
package com.brirovo.Lyricalvideo.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.brirovo.AdsManager;
import com.brirovo.BannerAds;
import com.brirovo.Lyricalvideo.common.BaseActivity;
import com.brirovo.Lyricalvideo.util.PermissionHelper;
import com.brirovo.allfolder.FolderTab;
import com.lymaker.brirovo.R;

public class MainActivity extends BaseActivity {

    ImageView logoView, myCreationButton;
    LinearLayout shareCard, rateCard;
    String[] storagePermissions;
    private int exitCode;
    AlertDialog exitDialog;
    @Override
    public void onBackPressed() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = li.inflate(R.layout.exitdialog, null);
        TextView no = dialogLayout.findViewById(R.id.no);
        // The click handlers read the exitDialog field when clicked, so they dismiss whichever
        // dialog was built by the most recent back press.
        dialogLayout.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.this.exitDialog.dismiss();
                MainActivity.this.exitCode = 2;
                MainActivity.this.finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.this.exitDialog.dismiss();
            }
        });
        dialogBuilder.setView(dialogLayout);
        // Each back press builds a new dialog and replaces the previous reference.
        this.exitDialog = dialogBuilder.create();
        this.exitDialog.setCanceledOnTouchOutside(false);
        try {
            // The window is fully transparent, so the inflated layout supplies the dialog's
            // visible background. A failure to show the dialog is printed instead of crashing.
            this.exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.exitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    LinearLayout adContainer;
    RelativeLayout moreCard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adContainer =findViewById(R.id.fbadview);
        adContainer.addView( AdsManager.getInstance().getBannerView(this));
        // Requested with code 101, whose result falls through to the default branch below and gets
        // no extra handling here.
        storagePermissions=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if(!AdsManager.hasPermissions(this,storagePermissions)){
            ActivityCompat.requestPermissions(this,storagePermissions,101);
        }

        shareCard = findViewById(R.id.cardShare);
        rateCard = findViewById(R.id.cardRate);
        moreCard = findViewById(R.id.cardMore);

        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain-text share sheet with the app name as subject and a store link built from
                // this package's name.
                Intent intent1 = new Intent(Intent.ACTION_SEND);
                intent1.setType("text/plain");
                String shareBodyText = "Watch and Download Latest Status festival and many more using this app.\n\n" +
                        "Try now - https://play.google.com/store/apps/details?id=" + getPackageName();
                intent1.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent1.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                startActivity(Intent.createChooser(intent1, "Share via"));
            }
        });

        rateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName();
                try {
                    // The market scheme opens the store app directly; if no app can handle it,
                    // ActivityNotFoundException triggers the fallback to the store's web page for
                    // the same package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName)));
                }

            }
        });

        moreCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Lyrical+Video+Maker+2020")));
            }
        });

        logoView = findViewById(R.id.lymaker);
        myCreationButton = findViewById(R.id.ivBtnMyCreation);
        logoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With no network only the warning dialog is shown and HomeActivity is never
                // opened; otherwise HomeActivity starts once the interstitial is closed.
                if (!BannerAds.getInstance().isNetworkAvailable(MainActivity.this)) {
                    BannerAds.getInstance().showNoNetworkDialog(MainActivity.this);
                }else{
                    AdsManager.getInstance().showInterstitial(MainActivity.this, new AdsManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                            MainActivity.this.startActivity(intent);
                        }
                    });
                }
            }
        });

        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The permission check runs after the ad closes; without access it asks again
                // under code 12 and FolderTab stays closed until the button is tapped again.
                AdsManager.getInstance().showInterstitial(context, new AdsManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        if (PermissionHelper.hasPermissions(context)) {
                            startActivity(new Intent(context, FolderTab.class));
                        } else {
                            PermissionHelper.requestPermissions(MainActivity.this, 12,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    }
                });

            }
        });



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 12:
                // If request is cancelled, the result arrays are empty.
                boolean allPermissionGranted = grantResults.length > 0;
                // Combines every result with AND, so one denial makes the whole request fail; e.g.
                // results [GRANTED, DENIED] yield false and show the dialog, and an empty array
                // stays false too.
                for (int grantResult : grantResults) {
                    allPermissionGranted = allPermissionGranted && (grantResult == PackageManager.PERMISSION_GRANTED);
                }
                if (!allPermissionGranted) {
                    showPermissionDeniedDialog();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Not cancelable, so the user must pick one of the two buttons.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(false);
        alertBuilder.setMessage("Permission to access storage was denied!\nWe're not able to get your images!\nStorage permission is required to run App." +
                "\n\nTo allow access to storage click on OK");
        alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Asks again with the same code 12, so a second denial leads back to this dialog.
                PermissionHelper.requestPermissions(MainActivity.this, 12,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });

        alertBuilder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Exit closes only this activity.
                finish();
            }
        });

        AlertDialog alert = alertBuilder.create();
        alert.show();
    }


}
