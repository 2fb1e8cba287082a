/*
 * Runtime exception that carries the fragment it concerns. A null fragment fails at getClass with
 * NullPointerException.
 */
package unnamed;

public final class FragmentException extends RuntimeException {
    public final FragmentRef fragment;

    public FragmentException(FragmentRef fragmentRef, String str) {
        super(str);
        fragmentRef.getClass();
        this.fragment = fragmentRef;
    }
}
