/*
 * Application subclass that sets up Firebase when the process starts. It keeps a static handle to
 * itself and offers helpers that send analytics events.
 */
package com.renbefen.names;

import android.app.Application;
import android.os.Bundle;

import com.renbefen.names.utils.KeyLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AsmaUlHusna extends Application
{
    private FirebaseAnalytics mFirebaseAnalytics;
    private static AsmaUlHusna mInstance;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Assigned first so that getInstance returns this object. getInstance returns null until
        // onCreate runs.
        mInstance=this;
        FirebaseApp.initializeApp(this);
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(this);
        KeyLogger.showLog("Application initialized");
    }
    public static synchronized AsmaUlHusna getInstance()
    {
        return mInstance;
    }

    /**
     * logScreen and logEvent both send SELECT_CONTENT. Here the item id is the fixed "Screen" and
     * the content type is "View".
     */
    public void logScreen(String pageName)
    {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, pageName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "View");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    public void logEvent(String name,String message)
    {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, message);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "event");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    public void logClickEvent(String ele)
    {
        Bundle bundle = new Bundle();
        bundle.putString("title","action");
        // String.valueOf turns a null argument into the text "null" instead of failing.
        bundle.putString("page", String.valueOf(ele));
        mFirebaseAnalytics.logEvent("user_action", bundle);
    }
    /**
     * Sends the message under the "page" key of a runtime_error event.
     */
    public void logError(String errorMessage)
    {
        Bundle bundle = new Bundle();
        bundle.putString("page", errorMessage);
        mFirebaseAnalytics.logEvent("runtime_error", bundle);
    }
}
