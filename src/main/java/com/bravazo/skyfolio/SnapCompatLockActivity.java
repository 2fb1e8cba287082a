package com.bravazo.skyfolio;

import unnamed.BaseActivity;

/** Base of the older Cast sender screens (CastActivity). */
public abstract class SnapCompatLockActivity extends BaseActivity {
}
