/*
 * Adapter that only hands its Class to ClassBasedAdapter.
 */
package unnamed;

public final class ClassTypeAdapter extends ClassBasedAdapter {
    public ClassTypeAdapter(Class cls) {
        super(cls);
    }
}
