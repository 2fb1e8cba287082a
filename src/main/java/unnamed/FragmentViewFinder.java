/*
 * Looks up views by id inside a FragmentRef's view, and reports the capability only while that
 * view is non-null.
 */
package unnamed;

import android.view.View;

public final class FragmentViewFinder extends AbstractParcelCodec {
    public final FragmentRef fragment;

    public FragmentViewFinder(FragmentRef fragmentRef) {
        this.fragment = fragmentRef;
    }

    @Override
    public final View findViewById(int i) {
        FragmentRef fragment = this.fragment;
        View view = fragment.view;
        if (view != null) {
            return view.findViewById(i);
        }
        // Without a view, the failure message names the fragment. Null is returned only if
        // Preconditions2.fail returns.
        Preconditions2.fail(StringConcat.of("Fragment ", fragment, " does not have a view"));
        return null;
    }

    @Override
    public final boolean hasCapability() {
        return this.fragment.view != null;
    }
}
