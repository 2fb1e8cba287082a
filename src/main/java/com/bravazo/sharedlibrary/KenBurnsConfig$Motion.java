package com.bravazo.sharedlibrary;

/**
 * Two motion choices: zoom alone, or pan combined with zoom.
 */
public enum KenBurnsConfig$Motion {
    ZOOM_ONLY, PAN_AND_ZOOM
}
