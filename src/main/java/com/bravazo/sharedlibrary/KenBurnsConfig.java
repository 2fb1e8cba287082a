package com.bravazo.sharedlibrary;

/**
 * The Ken Burns choices of the slideshow settings (kenBurnsDirection, kenBurnsFocus,
 * kenBurnsMotion) as the types the slide views switch on.
 */
public final class KenBurnsConfig {
    /**
     * Four direction choices; a switch over them has to cover ALTERNATE as well as the fixed zooms.
     */
    public enum Direction {
        AUTOMATIC, ZOOM_IN, ZOOM_OUT, ALTERNATE
    }

    /**
     * Three focus choices; code handling them has to cover RANDOM as well as the fixed ones.
     */
    public enum Focus {
        FACES, CENTER, RANDOM
    }

    /**
     * Two motion choices: zoom alone, or pan combined with zoom.
     */
    public enum Motion {
        ZOOM_ONLY, PAN_AND_ZOOM
    }
}
