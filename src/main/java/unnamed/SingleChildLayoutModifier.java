/*
 * Rule that takes the anchor passed as the request's first object, looks up its index in the
 * output, and passes that index to ensureStarted.
 */
package unnamed;

public final class SingleChildLayoutModifier extends BaseRule {
    public static final SingleChildLayoutModifier DEFAULT = new SingleChildLayoutModifier(0, 1, 1);

    public SingleChildLayoutModifier(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void execute(Request2 request2, Response3 response3, Output output, Context2 context2, Config3 config3) {
        SlotAnchor anchor = (SlotAnchor) request2.getObject(0);
        int iC = output.anchorIndex(anchor);
        output.ensureStarted(iC);
    }
}
