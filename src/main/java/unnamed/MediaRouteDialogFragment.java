/*
 * Dialog fragment that hosts a route chooser dialog and keeps its StateMode selector in step with
 * the fragment arguments. onCreateDialog builds the dialog, resolves the selector through
 * ensureSelector and hands it over. setSelector stores a changed selector both under the
 * "selector" argument key and in any live dialog. onConfigurationChanged resizes the dialog
 * window.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bravazo.skyfolio.R;

public class MediaRouteDialogFragment extends DialogFragmentHost {
    public BaseDialog dialog;
    public StateMode selector;
    public final boolean useAltDialog;

    /**
     * Marks the fragment cancelable and also applies that to the host dialog if it already exists.
     */
    public MediaRouteDialogFragment() {
        super();
        this.useAltDialog = false;
        this.cancelable = true;
        Dialog shown = this.hostDialog;
        if (shown != null) {
            shown.setCancelable(true);
        }
    }

    @Override
    public final Dialog onCreateDialog() {
        // The dialog class depends on useAltDialog. ensureSelector runs before setSelector in both
        // branches, so the dialog never receives a null selector.
        if (this.useAltDialog) {
            Context ctx = this.getContext();
            MediaRouteChooserDialog dialog = new MediaRouteChooserDialog(ctx);
            this.dialog = dialog;
            this.ensureSelector();
            dialog.setSelector(this.selector);
        } else {
            Context ctx2 = this.getContext();
            RoutePickerDialog dialog = new RoutePickerDialog(ctx2);
            this.dialog = dialog;
            this.ensureSelector();
            dialog.setSelector(this.selector);
        }
        return this.dialog;
    }

    // Restores the selector from the arguments, falling back to the empty selector.
    public final void ensureSelector() {
        // Work happens only while no selector is cached. When arguments exist but hold no
        // "selector" bundle, the field is set to null here and replaced by EMPTY below.
        StateMode current = this.selector;
        if (current == null) {
            Bundle args = this.arguments;
            if (args != null) {
                Bundle bundle = args.getBundle("selector");
                if (bundle != null) {
                    current = new StateMode(bundle, null);
                }

                this.selector = current;
            }

            if (current == null) {
                this.selector = StateMode.EMPTY;
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        superCalled = true;
        BaseDialog dialog = this.dialog;
        if (dialog == null) {
            return;
        }

        Context ctx;
        int width;
        int height;
        if (useAltDialog) {
            MediaRouteChooserDialog castChooser = (MediaRouteChooserDialog) dialog;
            ctx = castChooser.context;
            // On non-tablets the window fills the screen (-1 is MATCH_PARENT). On tablets it takes
            // the fixed dialog width and wraps its content height (-2 is WRAP_CONTENT).
            if (!ctx.getResources().getBoolean(R.bool.is_tablet)) {
                width = -1;
            } else {
                width = DialogDimensions.getDialogFixedWidth(ctx);
            }

            if (!ctx.getResources().getBoolean(R.bool.is_tablet)) {
                height = -1;
            } else {
                height = -2;
            }

            castChooser.getWindow().setLayout(width, height);
        } else {
            RoutePickerDialog dialog2 = (RoutePickerDialog) dialog;
            // This dialog always gets the fixed width and a wrap-content height, whatever the
            // device type.
            dialog2.getWindow().setLayout(DialogDimensions.getDialogFixedWidth(dialog2.getContext()), -2);
        }
    }

    public final void setSelector(StateMode stateMode) {
        // A null selector is reported through Preconditions2.throwError, and the fields and
        // arguments are left unchanged.
        if (stateMode == null) {
            Preconditions2.throwError("selector must not be null");
            return;
        }

        // ensureSelector runs first so the equals call has a non-null receiver. An equal selector
        // leaves the arguments and the dialog untouched.
        this.ensureSelector();
        if (!this.selector.equals(stateMode)) {
            this.selector = stateMode;
            Bundle args = this.arguments;

            // Reuses the existing arguments bundle so its other entries survive. Storing the
            // selector's bundle lets ensureSelector rebuild the selector later.
            Bundle newArgsOrDefault = args != null ? args : new Bundle();
            newArgsOrDefault.putBundle("selector", stateMode.bundle);
            this.setArguments(newArgsOrDefault);
            BaseDialog dialog = this.dialog;
            if (dialog != null) {
                if (this.useAltDialog) {
                    ((MediaRouteChooserDialog) dialog).setSelector(stateMode);
                } else {
                    ((RoutePickerDialog) dialog).setSelector(stateMode);
                }
            }
        }

    }
}
