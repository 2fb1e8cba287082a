/*
 * Base for a single wizard step. Each hook does nothing and each getter returns 0, an empty
 * string, true or false, so a subclass overrides only what it needs. onAttach and onAction receive
 * the owning WizardActivity.
 */
package com.bravazo.sharedlibrary;

import android.view.View;

public abstract class WizardStep {
    public WizardStep () {}
    public WizardStep (int i) {}
    public int getButtonTextResId () { return 0; }
    public String getNextLabel () { return ""; }
    public int getStepCount () { return 0; }
    public int getTitleResId () { return 0; }
    public String getTitle () { return ""; }
    public boolean canAdvance () { return true; }
    public void onEnter () {}
    public void onExit () {}
    public void onResume () {}
    public void onPause () {}
    public void onAttach (WizardActivity activity) {}
    public void onAction (WizardActivity.METHOD method) { }
    public void onBackPressed () {}
    public void onNext () {}
    public void onFinish () {}
    public void onQueryChanged (String text) {}
    /**
     * Defaults to false, unlike canAdvance, which defaults to true.
     */
    public boolean onValidate (WizardActivity wizard) { return false; }
    public void onBindView (View root) {}
}
