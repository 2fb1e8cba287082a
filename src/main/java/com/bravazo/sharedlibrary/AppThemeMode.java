/*
 * Three theme choices: follow the system setting, or force light or dark.
 */
package com.bravazo.sharedlibrary;

public enum AppThemeMode {
    SYSTEM, LIGHT, DARK
}
