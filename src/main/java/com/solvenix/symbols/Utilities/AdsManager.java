/*
 * Adds banner ads to a layout and shows full-screen interstitial ads for the Activity it is built
 * with. Both banner methods do the same work and differ only in where they look up the target
 * FrameLayout. Each one flips the stored "bannerBool" flag in AppController. showPopUp reads and
 * resets the "popCount" counter that the list adapters raise on each navigation, so an
 * interstitial is requested only after enough clicks.
 */
package com.solvenix.symbols.Utilities;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.solvenix.symbols.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsManager {

    private Activity activity;


    public AdsManager(Activity activity){
        this.activity = activity;
    }

    /**
     * Looks up the container inside the given view, as inside a fragment, rather than in the
     * Activity. Does nothing at all when the connectivity status is 0.
     */
    public void showAdFragment(View view, int id){
        if (NetworkUtil.getConnectivityStatus(activity) != 0) {

            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(activity.getResources().getString(R.string.ad_banner));

            // Toggles the persisted flag on every banner that is actually created. Offline calls
            // leave it unchanged.
            AppController.getAppController().setBannerBool(!AppController.getAppController().getBannerBool());

            AdRequest adRequest = new AdRequest.Builder().build();
            FrameLayout bannerLayout = view.findViewById(id);
            bannerLayout.addView(adView);
            adView.loadAd(adRequest);
        }
    }


    /**
     * Same as showAdFragment, but resolves the container id against the Activity's own layout.
     */
    public void showAdActivity(int id) {
        if (NetworkUtil.getConnectivityStatus(activity) != 0) {

            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(activity.getResources().getString(R.string.ad_banner));

            AppController.getAppController().setBannerBool(!AppController.getAppController().getBannerBool());

            AdRequest adRequest = new AdRequest.Builder().build();
            FrameLayout bannerLayout = activity.findViewById(id);
            bannerLayout.addView(adView);
            adView.loadAd(adRequest);

        }
    }

    /**
     * The interstitial object is always created, but a request is sent only when the counter
     * exceeds 9, that is from 10 on.
     */
    public void showPopUp(){

        final InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getResources().getString(R.string.ad_popup));

        if (AppController.getAppController().getPopCout() > 9) {
            if (NetworkUtil.getConnectivityStatus(activity)!= 0) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
                // The reset happens only when a request went out. An offline attempt keeps the
                // count above 9, so the next call tries again.
                AppController.getAppController().setPopCout(0);
            }
        }

        // Shows the ad as soon as it finishes loading. When no request was made, the ad never
        // loads, so nothing is shown.
        interstitial.setAdListener(new AdListener() {

            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });


    }

}
