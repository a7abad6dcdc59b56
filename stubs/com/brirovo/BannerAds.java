/*
 * Stand-in for the maker's banner ad helper, which can't be had here. The banner is a plain
 * placeholder; the network check and the no-network dialog are real.
 */
package com.brirovo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class BannerAds {

    private static final BannerAds INSTANCE = new BannerAds();

    public static BannerAds getInstance() {
        return INSTANCE;
    }

    /** A new placeholder each call: the word "Ad" on a solid colour. */
    public View getBannerView(Activity activity) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        banner.setBackgroundColor(0xFFFFC107);
        banner.setTextColor(Color.BLACK);
        return banner;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showNoNetworkDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No connection")
                .setMessage("There is no internet connection. Connect and try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
