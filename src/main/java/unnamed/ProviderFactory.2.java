package unnamed;

public final class ProviderFactory implements ViewModelFactory {
    public final byte mode;

    public ProviderFactory(byte mode) {
        this.mode = mode;
    }

    @Override // unnamed.ViewModelFactory
    public final CloseableViewModel create(CompositeListener compositeListener, xd1 creationExtras) {
        byte b = this.mode;
        switch (b) {
            case 0:
                return create(ActionBarHelper.u((ClassReferenceImpl) compositeListener), (yy4) creationExtras);
            default:
                return new sn6();
        }
    }

    @Override // unnamed.ViewModelFactory
    public final CloseableViewModel create(Class cls) {
        byte b = this.mode;
        switch (b) {
            case 0:
                return new wr2(true);
            default:
                throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        }
    }

    @Override // unnamed.ViewModelFactory
    public final CloseableViewModel create(Class cls, xd1 creationExtras) {
        byte b = this.mode;
        switch (b) {
            case 0:
                return create(cls);
            default:
                create(cls);
                throw null;
        }
    }
}
