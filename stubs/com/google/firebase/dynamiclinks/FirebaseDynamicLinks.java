// Stand-in for Firebase Dynamic Links (not served here): the app has no dynamic links, so none is ever found.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Resolves dynamic links; the stand-in never finds one.
 */
public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    /**
     * Returns the one process-wide instance.
     */
    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a task already completed with null: there is no link in the intent.
     */
    public Task<Void> getDynamicLink(Intent intent) {
        return Tasks.forResult(null);
    }
}
