package com.bravazo.sharedlibrary;

import android.content.Context;
import android.os.Bundle;

import unnamed.AnalyticsLogger;

/** Analytics events of the shared screens. */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(String name) {
        AnalyticsLogger.logEvent(name, null);
    }

    /** An action tried during the free trial, sent as "trial_action" with the action's name. */
    public static void logTrialAction(Context context, String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        AnalyticsLogger.logEvent("trial_action", params);
    }
}
