package com.renbefen.names.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renbefen.names.R;

/**
 * Opens the share sheet, the store and the maker's pages. Every intent carries
 * FLAG_ACTIVITY_NEW_TASK, so an application context can start it too.
 */
public class ShareController {
    private static ShareController mInstance;
    private static final String MARKET = "market://details?id=";
    private static final String PLAY_STORE = "https://play.google.com/store/apps/details?id=";
    private static final String MAKER_MARKET = "market://search?q=pub:renbefen";
    private static final String MAKER_STORE = "https://play.google.com/store/search?q=pub:renbefen";
    private static final String FACEBOOK_PAGE = "https://facebook.appmaker.example/renbefen";

    public static ShareController getInstance() {
        if (mInstance == null) {
            mInstance = new ShareController();
        }
        return mInstance;
    }

    public void shareThisApp(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name_full));
        send.putExtra(Intent.EXTRA_TEXT, PLAY_STORE + IConfig.getInstance().APP_PACKAGE);
        Intent chooser = Intent.createChooser(send, context.getString(R.string.label_share));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public void openFacebookPage(Context context) {
        openWebBrowser(context, FACEBOOK_PAGE);
    }

    public void openPlayStorePage(Context context) {
        if (openInPlayStoreApp(context, MAKER_MARKET)) openWebBrowser(context, MAKER_STORE);
    }

    /**
     * This app's own store page, where a user rates or updates it.
     */
    public void openAppPage(Context context) {
        String appPackage = IConfig.getInstance().APP_PACKAGE;
        if (openInPlayStoreApp(context, MARKET + appPackage)) openWebBrowser(context, PLAY_STORE + appPackage);
    }

    /**
     * Returns true when no store app could take the market address, so the caller falls back to
     * the web address.
     */
    public boolean openInPlayStoreApp(Context context, String market) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return false;
        } catch (ActivityNotFoundException e) {
            KeyLogger.showInfo("No store app: " + e.getMessage());
            return true;
        }
    }

    public void openWebBrowser(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            KeyLogger.logError("No browser: " + e.getMessage());
        }
    }
}
