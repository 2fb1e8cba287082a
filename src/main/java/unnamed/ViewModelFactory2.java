/*
 * Factory for CloseableViewModel whose behaviour is picked by a mode byte. In mode 0, used by the
 * shared INSTANCE, the listener overload converts the listener to a class with ActionBarHelper.u
 * and passes it to boa.a, and both class-based overloads end in an exception. In any other mode,
 * every overload ends in create(Class), which returns a new ja4.
 */
package unnamed;

public final class ViewModelFactory2 implements ViewModelFactory {
    public static final ViewModelFactory2 INSTANCE = new ViewModelFactory2((byte) 0);
    public final byte mode;

    public ViewModelFactory2(byte mode) {
        this.mode = mode;
    }

    @Override // unnamed.ViewModelFactory
    public final CloseableViewModel create(CompositeListener compositeListener, xd1 creationExtras) {
        byte b = this.mode;
        switch (b) {
            case 0:
                return boa.a(ActionBarHelper.u(compositeListener));
            default:
                // Casts the listener to ClassReferenceImpl and the extras to yy4, so other types
                // throw ClassCastException; the call then ends in create(Class) and a new ja4.
                return create(ActionBarHelper.u((ClassReferenceImpl) compositeListener), (yy4) creationExtras);
        }
    }

    @Override // unnamed.ViewModelFactory
    public final CloseableViewModel create(Class cls) {
        byte b = this.mode;
        switch (b) {
            case 0:
                throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
            default:
                return new ja4();
        }
    }

    @Override // unnamed.ViewModelFactory
    public final CloseableViewModel create(Class cls, xd1 creationExtras) {
        byte b = this.mode;
        switch (b) {
            case 0:
                // In mode 0, create(cls) always throws UnsupportedOperationException, so throw
                // null is never reached.
                create(cls);
                throw null;
            default:
                return create(cls);
        }
    }
}
