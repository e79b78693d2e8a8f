/*
 * Loads an interstitial ad and holds it in mInterstitialAd, which AdsController.showFullScreenAds
 * reads and shows. mInterstitialAd stays null until a load succeeds, is cleared when the ad is
 * shown or a load fails, and a new load starts when a shown ad is dismissed. A failed load
 * schedules no retry here; the next showFullScreenAds call that finds no ad requests one.
 */
package com.renbefen.names.admgr;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.renbefen.names.utils.Constants;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.KeyLogger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FSController {
    public InterstitialAd mInterstitialAd;
    private final Activity cActivity;
    private final IConfig config;

    public FSController(Activity activity) {
        config = IConfig.getInstance();
        cActivity = activity;
    }

    public void loadFullScreenAd() {
        // A load proceeds only once the consent flow has been started and an FSController is
        // registered in IConfig. AdsController.loadFullScreenAds assigns the instance before it
        // calls this method, so the second check passes on that path.
        if (config.gdprConsentInitialized && config.FS_ADS_CONTROLLER != null) {
            //Load Ads
            AdRequest adRequest = new AdRequest.Builder().build();
            // DEV_MODE selects the test interstitial unit, and any other mode uses fs_unitID.
            String adUnitId = Constants.DEV_MODE ? AdsParam.test_interstitial_id : AdsParam.fs_unitID;
            InterstitialAd.load(cActivity,adUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until an ad is loaded.
                    mInterstitialAd = interstitialAd;
                    KeyLogger.showLog("onAdLoaded");
                    // The callback is attached to each newly loaded ad, so dismissing an ad
                    // triggers the load of the next one.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed; load the next ad.
                            loadFullScreenAd();
                            KeyLogger.showInfo("The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // Called when fullscreen content failed to show.
                            KeyLogger.logError("The ad failed to show."+adError);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            mInterstitialAd = null;
                            KeyLogger.showInfo("The ad is showing.");
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error
                    KeyLogger.logError(loadAdError.getMessage());
                    // A failed load leaves no ad, so the next showFullScreenAds call that passes
                    // the tap threshold requests a new load.
                    mInterstitialAd = null;
                }
            });
        }
    }

}
