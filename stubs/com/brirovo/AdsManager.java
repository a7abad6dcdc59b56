/*
 * Stand-in for the maker's ad manager, which can't be had here. It serves no ads: the banner is a
 * plain placeholder and the interstitial closes at once. The permission check is real.
 */
package com.brirovo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

public class AdsManager {

    /** Told when an interstitial is gone, so the caller can go on. */
    public interface AdCallback {
        void onAdClosed();
    }

    private static final AdsManager INSTANCE = new AdsManager();

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    public View getBannerView(Activity activity) {
        return BannerAds.getInstance().getBannerView(activity);
    }

    /** True only when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** No ad is served, so the ad is closed at once. */
    public void showInterstitial(Context context, AdCallback callback) {
        callback.onAdClosed();
    }
}
