/*
 * Focus listener whose behavior is chosen by the kind byte, with first and second read as
 * different types per kind. For kind 0, when the view is the redirect view of the wizard's SMB
 * binding and it gains focus, focus moves on to another view. Any other kind records the focus
 * state on a FocusIndicator and redraws a TextView.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.WizardStep;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    /**
     * 0 selects the wizard redirect behavior. Every other value selects the indicator behavior, so
     * first and second must match the cast types in onFocusChange.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public FocusChangeHandler(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        byte kind = this.kind;
        Object object2 = this.second;
        Object ojbect1 = this.first;
        switch (kind) {
            case 0:
                WizardActivity wizAct = (WizardActivity) ojbect1;
                SmbEntry entry = (SmbEntry) object2;
                if (hasFocus)
                {
                    // Only the redirect view forwards focus. Other views in the binding keep the
                    // focus they gained.
                    if (AppUtils.areEqual(view, wizAct.smb_binding.redirectView))
                    {
                        // With no SMB entry, focus goes to the default view. With an entry, it
                        // goes to the selected view.
                        if (entry == null)
                        {
                            wizAct.smb_binding.defaultFocusView.requestFocus();
                        }
                        else
                        {
                            wizAct.smb_binding.selectedFocusView.requestFocus();
                        }
                    }
                }
                else
                {
                    WizardStep step  = WizardActivity.callbacks;
                }
                return;
        }
        FocusIndicator ynimpl = (FocusIndicator) ojbect1;
        TextView tv = (TextView) object2;
        WizardStep step = WizardActivity.callbacks;
        // invalidate makes the TextView redraw, so any drawing that reads the indicator's focused
        // field picks up the new state.
        ynimpl.focused = hasFocus;
        tv.invalidate();
        return;
    }
}
