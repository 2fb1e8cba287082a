package com.bravazo.sharedlibrary;

/**
 * Three focus choices; code handling them has to cover RANDOM as well as the fixed ones.
 */
public enum KenBurnsConfig$Focus {
    FACES, CENTER, RANDOM
}
