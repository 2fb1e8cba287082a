/*
 * Holds a page's name and root view plus twelve mutable display fields: background, the next, skip
 * and footer settings, and the focused view. equals, hashCode and toString all cover the same
 * thirteen fields, so two states with equal values compare equal and hash alike.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class WizardPageState {
    public final String pageName;
    public final View root;
    public Drawable background;
    public CharSequence nextText;
    public int nextVisibility;
    public boolean nextEnabled;
    public int nextFocusUpId;
    public CharSequence skipText;
    public int skipVisibility;
    public boolean skipEnabled;
    public CharSequence footerText;
    public int footerVisibility;
    public View focusedView;

    public WizardPageState(View root, String collectionName) {
        // getClass throws NullPointerException on a null argument, so pageName and root are never
        // null.
        collectionName.getClass();
        root.getClass();
        this.pageName = collectionName;
        this.root = root;
        this.background = null;
        // Defaults are empty texts, next and skip visibility 0 (the View.VISIBLE value) and
        // enabled, footer visibility 8 (the View.GONE value), nextFocusUpId -1, and no background
        // or focused view.
        this.nextText = "";
        this.nextVisibility = 0;
        this.nextEnabled = true;
        this.nextFocusUpId = -1;
        this.skipText = "";
        this.skipVisibility = 0;
        this.skipEnabled = true;
        this.footerText = "";
        this.footerVisibility = 8;
        this.focusedView = null;
    }

    /**
     * Identity returns true at once; anything that is not a WizardPageState is unequal.
     */
    @Override
    public final boolean equals(Object o) {
        if(this != o) {
            if(o instanceof WizardPageState) {
                WizardPageState other = (WizardPageState)o;
                // Nullable fields go through AppUtils.equalsNullable. Texts use equals, which for
                // a String is false against any non-String CharSequence.
                if(AppUtils.equalsNullable(this.pageName, other.pageName) && AppUtils.equalsNullable(this.root, other.root) && AppUtils.equalsNullable(this.background, other.background) && this.nextText.equals(other.nextText) && this.nextVisibility == other.nextVisibility && this.nextEnabled == other.nextEnabled && this.nextFocusUpId == other.nextFocusUpId && this.skipText.equals(other.skipText) && this.skipVisibility == other.skipVisibility && this.skipEnabled == other.skipEnabled && this.footerText.equals(other.footerText) && this.footerVisibility == other.footerVisibility && AppUtils.equalsNullable(this.focusedView, other.focusedView)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain in field order. A null background or focusedView counts as 0, and
        // booleans use Boolean.hashCode's 1231 and 1237, matching equals.
        int result = this.pageName.hashCode() * 31;
        int withRoot = (result + this.root.hashCode()) * 31;
        Drawable background = this.background;
        int withBackground = (withRoot + (background == null ? 0 : background.hashCode())) * 31;
        int withNext = ((((this.nextText.hashCode() + withBackground) * 31 + this.nextVisibility) * 31 + (this.nextEnabled ? 1231 : 1237)) * 31 + this.nextFocusUpId) * 31;
        int withSkip = (((this.skipText.hashCode() + withNext) * 31 + this.skipVisibility) * 31 + (this.skipEnabled ? 1231 : 1237)) * 31;
        int withFooter = ((this.footerText.hashCode() + withSkip) * 31 + this.footerVisibility) * 31;
        View focusedView = this.focusedView;
        return withFooter + (focusedView != null ? focusedView.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "WizardPageState(page=" + this.pageName + ", root=" + this.root + ", background=" + this.background + ", nextText=" + this.nextText + ", nextVisibility=" + this.nextVisibility + ", nextEnabled=" + this.nextEnabled + ", nextFocusUpId=" + this.nextFocusUpId + ", skipText=" + this.skipText + ", skipVisibility=" + this.skipVisibility + ", skipEnabled=" + this.skipEnabled + ", footerText=" + this.footerText + ", footerVisibility=" + this.footerVisibility + ", focusedView=" + this.focusedView + ")";
    }
}
