package unnamed;

public final class PaddingPropertyInitializer extends AbstractFunction implements ft2 {
    public final float paddingDp;

    public PaddingPropertyInitializer(float paddingDp) {
        super(1);
        this.paddingDp = paddingDp;
    }

    @Override
    public final Object invoke(Object obj) {
        // Receivers other than InspectorEntry throw ClassCastException.
        InspectorEntry receiver = (InspectorEntry) obj;
        receiver.name = "padding";
        receiver.value = new Bound(this.paddingDp);
        return x58.a;
    }
}
