/*
 * Declares a call with its request, execution, cancellation and copying operations.
 */
package unnamed;

public interface PendingCall {
    public CallRequest request();

    public CallResult execute();

    public CallResult executeCached();

    public void cancel();

    public boolean isCanceled();

    public PendingCall clone();

}
