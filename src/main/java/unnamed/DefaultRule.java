/*
 * A rule whose apply ignores all its inputs and writes 0 to the output. A shared instance is built
 * with 0, 0 and 3.
 */
package unnamed;

public final class DefaultRule
    extends BaseRule {

    public static final DefaultRule DEFAULT = new DefaultRule(0, 0, 3);

    public DefaultRule(int minApi, int minTargetSdk, int maxTargetSdk) {
        super(minApi, minTargetSdk, maxTargetSdk);
    }

    @Override
    public final void apply(Request2 r1,
        Response3 res,
        Output out,
        Context2 ctx,
        Config3 cfg) {

        out.write(0);

    }

}
