/*
 * Shows a house banner when the device is offline. It picks a random string-array resource, fills
 * the local_ad_view layout with its title, tag and icon, and places the result in the shared
 * R.id.adView container. The install button opens a store page for the app key stored in the
 * array. After each display, LocalRefresher calls AdsController.showActiveBanner again after one
 * minute, so while offline the banner is rebuilt every minute, and once online a network banner
 * replaces it. Exceptions are caught and logged, so a missing view or a short array does not crash
 * the activity.
 */
package com.renbefen.names.admgr;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbefen.names.R;
import com.renbefen.names.utils.ImageProvider;
import com.renbefen.names.utils.KeyLogger;
import com.renbefen.names.utils.ShareController;

import java.util.Random;

class LocalBannerController {
    private final Activity activity;
    private RelativeLayout adContainer;  // AdView

    public LocalBannerController(Activity activity) {
        this.activity = activity;
    }

    public void showLocalBanner(AdsController adsController) {
        try {
            ImageProvider iProvider = new ImageProvider(activity);
            // Each array is read by position: 0 is the title, 1 the tag, 2 the image key for
            // ImageProvider and 3 the app key. An array shorter than four entries throws, and the
            // exception is caught and logged below.
            String[] adInfo = getAdInfo();
            View adView = View.inflate(activity, R.layout.local_ad_view, null);
            adContainer = activity.findViewById(R.id.adView);
            adContainer.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            adContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

            // Clears whatever the container held before, whether an earlier house banner or an
            // AdView, so each call leaves exactly one banner.
            hideBanner();
            TextView title = adView.findViewById(R.id.ad_title);
            TextView tag = adView.findViewById(R.id.ad_tag);
            ImageView iv = adView.findViewById(R.id.ad_icon);

            Button installBtn = adView.findViewById(R.id.btn_install);
            // getDimension returns pixels, so the icon is a square 10 px smaller than the banner
            // height. For example, a height of 50 px gives a 40 px icon.
            int iconSize = (int) activity.getResources().getDimension(R.dimen.adview_height) - 10;
            iv.setImageDrawable(iProvider.getImage(iconSize, iconSize, adInfo[2]));
            title.setText(adInfo[0]);
            tag.setText(adInfo[1]);

            installBtn.setOnClickListener(view -> openAppPage(adInfo[3]));

            adContainer.addView(adView, layoutParams);
            // The 60-second callback re-enters showActiveBanner, which checks the network again
            // and either shows a network banner or comes back here.
            LocalRefresher.delay(adsController::showActiveBanner);
        } catch (Exception e) {
            KeyLogger.logError("Local Banner Error" + e.getMessage());
        }
    }

    private String[] getAdInfo() {
        // nextInt(6) + 1 yields a value from 1 to 6. Values 5 and 6 both fall to the default case,
        // so ad_quran is picked about 2 times in 6, and each other array about 1 in 6.
        int choice = new Random().nextInt(6) + 1;
        switch (choice) {
            case 1:
                return activity.getResources().getStringArray(R.array.ad_punjsurah);
            case 2:
                return activity.getResources().getStringArray(R.array.ad_quran_rv);
            case 3:
                return activity.getResources().getStringArray(R.array.ad_tasbih);
            case 4:
                return activity.getResources().getStringArray(R.array.ad_namaz);
            default:
                return activity.getResources().getStringArray(R.array.ad_quran);
        }
    }

    /**
     * Package-private so that AdsController can clear the container before adding its AdView.
     */
    void hideBanner() {
        if (adContainer != null) adContainer.removeAllViews();
    }

    private void openAppPage(String app) {
        // An app key such as "abc" becomes the package name "com.renbefen.abc".
        String deepLink = "com.renbefen." + app;
        // The "quran" key opens a store page only when the network country ISO code is "pk"
        // (case-insensitive), and then for com.renbefen.quran.pak. For other countries, nothing is
        // opened.
        if (app.equals("quran")) {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCodeValue = tm.getNetworkCountryIso();
            if (countryCodeValue.equalsIgnoreCase("pk")) openAppStore("com.renbefen.quran.pak");
        } else openAppStore(deepLink);
    }

    private void openAppStore(String appPackage) {
        KeyLogger.showInfo("appPackage: " + appPackage);

        // The same package name is used to build both a market URI for the store app and an https
        // URL for a web browser.
        String market = "market://details?id=" + appPackage;
        String http = "https://play.google.com/store/apps/details?id=" + appPackage;

        ShareController controller = ShareController.getInstance();
        if (controller.openInPlayStoreApp(activity.getApplicationContext(), market)) {
            controller.openWebBrowser(activity.getApplicationContext(), http);
        }
    }
}
