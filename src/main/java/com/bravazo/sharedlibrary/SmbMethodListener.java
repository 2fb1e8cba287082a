/*
 * Wizard step that switches the tab bar to tab 1 when the SMB method is chosen; other methods are
 * ignored.
 */
package com.bravazo.sharedlibrary;

import unnamed.AlbumTabBar;

public final class SmbMethodListener extends WizardStep {
    public final AlbumTabBar target;

    public SmbMethodListener(AlbumTabBar albumTabBar) {
        super(0);
        this.target = albumTabBar;
    }

    @Override
    public final void onAction(WizardActivity.METHOD method) {
        if (method == WizardActivity.METHOD.SMB) {
            this.target.selectTab(1, true);
        }
    }
}
