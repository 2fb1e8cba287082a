/*
 * Stand-in for material-dialogs 0.9 (com.afollestad.material-dialogs:core), whose served build is
 * written against the pre-androidx support library and can't load beside androidx: the button
 * names of a MaterialDialog.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
