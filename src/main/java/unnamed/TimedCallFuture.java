/*
 * A SourceFlow subclass that adds nothing, only passing its owner and params to the superclass.
 */
package unnamed;

public final class TimedCallFuture extends SourceFlow
{
    public TimedCallFuture(final SourceFlowOwner owner, final SourceFlowParams params) {
        super(owner, params);
    }
}
