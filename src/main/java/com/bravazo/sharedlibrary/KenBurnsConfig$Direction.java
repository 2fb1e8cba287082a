package com.bravazo.sharedlibrary;

/**
 * Four direction choices; a switch over them has to cover ALTERNATE as well as the fixed zooms.
 */
public enum KenBurnsConfig$Direction {
    AUTOMATIC, ZOOM_IN, ZOOM_OUT, ALTERNATE
}
