/*
 * Looks up views in the parent fragment when it reports the capability, otherwise in the dialog if
 * one exists, and returns null when neither applies. hasCapability() is true when either source is
 * available.
 */
package unnamed;

import android.view.View;

public final class FragmentViewProxy extends ViewContainer {
    public final FragmentViewFinder parentFragment;

    public final DialogFragmentHost dialogFragment;

    public FragmentViewProxy(
            DialogFragmentHost dialogFragment, FragmentViewFinder parentFragment) {
        this.dialogFragment = dialogFragment;
        this.parentFragment = parentFragment;
    }

    @Override
    public final View findViewById(int id) {
        return parentFragment.hasCapability() ? parentFragment.findViewById(id) : dialogFragment.dialog != null ? dialogFragment.dialog.findViewById(id) : null;
    }

    @Override
    public final boolean hasCapability() {
        return parentFragment.hasCapability() || dialogFragment.dialogCreated;
    }
}
