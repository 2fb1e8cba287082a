/*
 * A rule that forwards a request to the EncoderTarget in argument 0. The response is wrapped in a
 * Listener when argument 1 holds a positive count, and a FormatterHolder is added only when a
 * policy is present.
 */
package unnamed;

public final class BatchEncoder extends BaseRule {

    public BatchEncoder(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void apply(RequestArgs request, Response3 response, Output output, Context2 restContext, Config3 policy) {

        IntHolder encoders = (IntHolder) request.argumentAt(1);
        // A missing count is treated as 0, which leaves the response unwrapped.
        final int i = encoders == null ? 0 : encoders.value;
        final EncoderTarget encoderB = (EncoderTarget) request.argumentAt(0);
        encoderB.process(i > 0 ? new Listener(response, i) : response, output, restContext, policy != null ? new FormatterHolder(policy, output, (byte) 3) : null);

    }

    /**
     * Shared instance built with the arguments 0, 2, 1 for BaseRule.
     */
    public static final BatchEncoder DEFAULT = new BatchEncoder(0, 2, 1);
}
