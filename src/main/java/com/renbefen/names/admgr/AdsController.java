/*
 * Manages the banner and full-screen ads for one activity. The constructor starts either the
 * consent flow (for an activity whose local class name is "HomeActivity") or SDK initialization,
 * and both routes end in showActiveBanner and loadFullScreenAds. State that must outlive one
 * activity lives in the IConfig singleton: consent information, the once-only SDK-initialized
 * flag, the shared FSController and the tap counter. The banner goes into the layout view
 * R.id.adView: a network banner (classic or adaptive) when online, otherwise a local house banner
 * that retries through showActiveBanner. The hosting activity must forward onPause, onResume and
 * onDestroy.
 */
package com.renbefen.names.admgr;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.RelativeLayout;

import com.renbefen.names.R;
import com.renbefen.names.utils.Constants;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.KeyLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class AdsController {
    private final IConfig config;
    private final Activity cActivity;
    /**
     * Guards the adaptive banner's global layout listener, which runs on every layout pass, so
     * that the ad size is set and the ad is loaded only on the first pass.
     */
    private boolean initialLayoutComplete;
    private RelativeLayout adContainer;  // AdView
    public AdView mAdView;
    private LocalBannerController localBannerController;

    public AdsController (Activity activity) {
        initialLayoutComplete = false;
        config = IConfig.getInstance();
        cActivity = activity;

        // getLocalClassName is the class name relative to the app package, so only an activity
        // named exactly "HomeActivity" at the package root runs the consent flow; any other
        // activity goes straight to SDK initialization.
        if (activity.getLocalClassName().equals("HomeActivity")) {
            gdprConsentInitialize();
        } else {
            initializeMobileAdsSdk();
        }
    }

    public void gdprConsentInitialize() {
        KeyLogger.showLog("Initializing Consent gathering");
        ConsentRequestParameters params;
        if (Constants.DEV_MODE) {
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(cActivity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .build();

            params = new ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(debugSettings)
                    .build();
        } else {
            params = new ConsentRequestParameters.Builder().build();
        }

        config.consentInformation = UserMessagingPlatform.getConsentInformation(cActivity);
        // The callbacks run asynchronously. Ads are shown from the inner callback only once
        // canRequestAds is true, which can happen even after a form error, because consent may
        // already be present.
        config.consentInformation.requestConsentInfoUpdate(
                cActivity,
                params,
                () -> {
                    // The consent information state was updated. Load the consent form if it is available
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        cActivity,
                        loadAndShowError -> {
                            // Consent gathering failed.
                            if (loadAndShowError != null) {
                                String errMsg = String.format("%s: %s", loadAndShowError.getErrorCode(), loadAndShowError.getMessage());
                                KeyLogger.logError(errMsg);
                            }

                            // Consent has been gathered.
                            if (config.consentInformation.canRequestAds()) {
                                KeyLogger.showLog("Consent has been gathered");
                                // loadFullScreenAds checks FS_ADS_ENABLE itself.
                                if (config.BANNER_ENABLE) showActiveBanner();
                                loadFullScreenAds();
                            }
                        }
                    );
                },
                requestConsentError -> {
                    // Consent gathering failed.
                    String errMsg = String.format("%s: %s", requestConsentError.getErrorCode(), requestConsentError.getMessage());
                    KeyLogger.logError(errMsg);
                }
        );

        // Set as soon as the request has been started, not when it completes.
        // FSController.loadFullScreenAd checks only this flag, so it can proceed while the consent
        // update is still pending.
        config.gdprConsentInitialized = true;

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (config.consentInformation.canRequestAds()) {
            KeyLogger.showInfo("consentInformation.canRequestAds()");
            initializeMobileAdsSdk();
        }
    }

    private void initializeMobileAdsSdk() {
        // getAndSet is atomic and returns the previous value, so exactly one caller per process
        // runs MobileAds.initialize. Every later caller, such as a newly opened activity, skips
        // straight to showing its banner and loading ads.
        if (config.mobileAdsInitialized.getAndSet(true)) {
            KeyLogger.showInfo("MobileAds already initialized");
            if (config.BANNER_ENABLE) showActiveBanner();
            if (config.FS_ADS_ENABLE) loadFullScreenAds();
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(cActivity, initializationStatus -> {
            // Initialized Finished
            if (config.BANNER_ENABLE) showActiveBanner();
            if (config.FS_ADS_ENABLE) loadFullScreenAds();
            KeyLogger.showLog("MobileAds initialized");
        });
    }

    public void showActiveBanner() {
        // One banner per controller: the consent and SDK-init callbacks can both ask for it.
        if (mAdView != null) return;
        if (config.isNetworkAvailable(cActivity)) {
            // A BANNER_TYPE of 2 selects the adaptive banner, and any other value selects the
            // fixed-size classic one.
            if (config.BANNER_TYPE == 2) {
                KeyLogger.showInfo("showAdaptiveBanner()");
                showAdaptiveBanner();
            } else {
                KeyLogger.showInfo("showClassicBanner()");
                showClassicBanner();
            }
        } else {
            KeyLogger.showInfo("Offline Banner");
            showOfflineBanner();
        }
    }

    private void showOfflineBanner() {
        if (localBannerController == null) {
            localBannerController = new LocalBannerController(cActivity);
        }
        localBannerController.showLocalBanner(this);
    }

    private void showClassicBanner() {
        // The local banner and the AdView share the R.id.adView container, so any house banner
        // views are removed before the AdView is added.
        if (localBannerController != null) {
            localBannerController.hideBanner();
        }

        KeyLogger.showInfo("Showing Classic Banner Ad");
        adContainer = cActivity.findViewById(R.id.adView);
        adContainer.setVisibility(View.VISIBLE);
        // Full width and content height, together with bottom and center-horizontal gravity on the
        // container, place the banner centered along the bottom edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // mAdView is the controller's one AdView, which the lifecycle methods below reach.
        mAdView = new AdView(cActivity);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AdsParam.getBannerID(cActivity));
        adContainer.addView(mAdView, layoutParams);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                KeyLogger.showLog("Ad failed to load: " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }
        });

        AdRequest.Builder builder = new AdRequest.Builder();
        mAdView.loadAd(builder.build());
    }

    /**
     * The adaptive size depends on the container's width, which is only known after layout, so the
     * unit ID, size and load are deferred to the first global layout pass.
     */
    private void showAdaptiveBanner() {
        if (localBannerController != null) {
            localBannerController.hideBanner();
        }

        // Unlike the classic path, the container's visibility and gravity are not set here, so
        // they come from the layout as declared.
        adContainer = cActivity.findViewById(R.id.adView);
        mAdView = new AdView(cActivity);
        adContainer.addView(mAdView);

        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!initialLayoutComplete) {
                initialLayoutComplete = true;
                mAdView.setAdUnitId(AdsParam.getBannerID(cActivity));
                AdSize adSize = getAdSize();
                mAdView.setAdSize(adSize);

                // Start loading the ad in the background.
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        });
    }

    /**
     * One FSController is kept in IConfig and is created with the first activity that reaches this
     * method. Later calls from any activity reuse that instance, along with its activity, and only
     * request a new interstitial.
     */
    public void loadFullScreenAds() {
        if (config.FS_ADS_ENABLE) {
            if (config.FS_ADS_CONTROLLER == null) {
                config.FS_ADS_CONTROLLER = new FSController(cActivity);
                config.FS_ADS_CONTROLLER.loadFullScreenAd();
            } else {
                config.FS_ADS_CONTROLLER.loadFullScreenAd();
            }
        }
    }

    /**
     * Nothing in this method increments TapClicks. With an FS_ADS_DELAY of 3, a count of 2 returns
     * at once, while a count of 3 shows a loaded ad and resets the count to 0. If no ad is loaded
     * yet, a load is requested and the count is kept, so the next call tries again.
     */
    public void showFullScreenAds() {
        KeyLogger.showLog("showFullScreenAds() CLICK_COUNT: " + config.TapClicks);
        if (config.TapClicks < config.FS_ADS_DELAY) return;
        if (config.FS_ADS_CONTROLLER != null && config.FS_ADS_CONTROLLER.mInterstitialAd != null) {
            config.FS_ADS_CONTROLLER.mInterstitialAd.show(cActivity);
            config.TapClicks = 0;
        } else {
            loadFullScreenAds();
        }
    }

    /**
     * The adaptive banner API takes a width in density-independent pixels, so the pixel width is
     * divided by the screen density and truncated. For example, 1080 px at a density of 2.75 gives
     * 392.7, which becomes 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen dimensions
        AdSize adSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = cActivity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = metrics.getBounds();
            // From API level R, the container's own width is used, so a container narrower than
            // the screen gets a matching ad. Before the first layout, this width is 0.
            float adWidthPixels = adContainer.getWidth();

            // If the ad hasn't been laid out, default to the full screen width
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }

            float density = cActivity.getResources().getDisplayMetrics().density;
            int adWidth = (int) (adWidthPixels / density);
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(cActivity, adWidth);
        } else {
            // Before API level R, only the display width is available here, so the ad is sized to
            // the full screen width rather than to the container.
            DisplayMetrics outMetrics = new DisplayMetrics();
            cActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

            float density = cActivity.getResources().getDisplayMetrics().density;
            int adWidth = (int) (outMetrics.widthPixels / density);
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(cActivity, adWidth);
        }

        return adSize;
    }

    // Call mAdView.pause, resume & destroy methods in the onPause, onResume & onDestroy
    public void onPause() {
        if (mAdView != null) mAdView.pause();
    }

    public void onResume() {
        if (mAdView != null) mAdView.resume();
    }

    public void onDestroy() {
        // Only the network AdView is released here, and this method has no effect while mAdView is
        // null, for example when only a local banner was shown.
        if (mAdView != null) mAdView.destroy();
    }
}
