/*
 * Three possible outcomes of an add: ADDED, DROPPED_OLDEST or REJECTED_TOO_LONG.
 */
package com.bravazo.sharedlibrary;

public enum PendingMixpanelEventQueue$AddResult {
    ADDED,
    DROPPED_OLDEST,
    REJECTED_TOO_LONG;

    PendingMixpanelEventQueue$AddResult() {
    }
}
