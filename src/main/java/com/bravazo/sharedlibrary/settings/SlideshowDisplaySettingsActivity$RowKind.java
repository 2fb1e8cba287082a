/*
 * Lists the three row kinds: switch, choice and action.
 */
package com.bravazo.sharedlibrary.settings;

enum SlideshowDisplaySettingsActivity$RowKind {
        SWITCH,
        CHOICE,
        ACTION
    }
