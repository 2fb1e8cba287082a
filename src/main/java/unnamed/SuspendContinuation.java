/*
 * Keeps the state of a suspended LookupService.lookup call in its fields across suspension points.
 * Resuming stores the delivered result and re-enters lookup with this object.
 */
package unnamed;

public final class SuspendContinuation extends f91 {
    public int label;
    public Object result;
    public final LookupService host;
    public int state;
    public String[] names;
    public int offset;
    public String name;
    public Resolver owner;
    public int count;

    public SuspendContinuation(LookupService host, f91 previous) {
        super(previous);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        this.result = data;
        // Setting the top bit of label is the Kotlin coroutine signal that this call is a resume
        // rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return this.host.lookup(null, 0, this);
    }
}
