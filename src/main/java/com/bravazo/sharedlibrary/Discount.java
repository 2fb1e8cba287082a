package com.bravazo.sharedlibrary;

/**
 * Paywall discount step, in IapManager.getDiscountPercent's order: none, 10%, 20% and 33%.
 */
public enum Discount {
    NONE, TEN, TWENTY, THIRD
}
