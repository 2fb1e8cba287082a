/*
 * Forwards the DatabaseWrapper passed to a straight to the stored WorkSpecQueryFunction's invoke.
 */
package unnamed;

public final class CallbackConsumer extends kg6 {

    public final WorkSpecQueryFunction callback;

    public CallbackConsumer(WorkSpecQueryFunction callback) {
        this.callback = callback;
    }

    @Override
    public final void a(DatabaseWrapper db) {
        callback.invoke(db);
    }
}
