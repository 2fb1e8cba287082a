/*
 * A Function1 whose behaviour is chosen by kind, with its three captured values cast differently
 * in each case. Kind 0 takes a SqlConnection, runs a query bound to a scope key plus a list of
 * strings, and returns the rows as QueryRow objects. Any other kind takes a possibly null Set,
 * registers a LocatorState under the account's scope key, builds a CacheRegistry from it and
 * passes that to a one-shot callback. Any throwable is rethrown unchanged.
 */
package unnamed;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QueryFunction implements Function1 {
    public final byte kind;
    public final Serializable first;
    public final Object second;
    public final Object third;

    public QueryFunction(byte kind, Serializable first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object connectionOrSet) {
        try {
            switch (this.kind) {
                case 0: {
                    String sql = (String) this.first;
                    String scopeKey = (String) this.second;
                    List values = (List) this.third;
                    SqlConnection sqlConnection = (SqlConnection) connectionOrSet;
                    RowStatement statement = sqlConnection.prepare(sql);
                    try {
                        statement.bindText(1, scopeKey);
                        // Parameter positions are 1-based. With values [a, b] the binds are
                        // 1=scopeKey, 2=a and 3=b.
                        int position = 2;
                        for (Object value : values) {
                            statement.bindText(position, (String) value);
                            position++;
                        }
                        ArrayList rows = new ArrayList();
                        while (statement.step()) {
                            String photoId = statement.getText(0);
                            String assetKey = statement.getText(1);
                            // Column 2 is read as a long, and any nonzero value becomes true.
                            rows.add(new QueryRow(photoId, assetKey, ((int) statement.getLong(2)) != 0));
                        }
                        return rows;
                    } finally {
                        // Closing in finally releases the statement even when binding or stepping
                        // throws.
                        statement.close();
                    }
                }
                default: {
                    AtomicReference atomicReference = (AtomicReference) this.first;
                    AccountRef accountRef = (AccountRef) this.second;
                    Context context = (Context) this.third;
                    Set set = (Set) connectionOrSet;
                    CacheRegistry cacheRegistry = null;
                    if (set != null) {
                        LocatorState locatorState = new LocatorState(accountRef, CollectionUtils.copyOf((Iterable) set));
                        // putIfAbsent keeps the first state stored for a scope key. A later call
                        // reuses that state and drops the freshly built one.
                        LocatorState locatorState2 = (LocatorState) CacheRegistry.STATES.putIfAbsent(accountRef.scopeKey, locatorState);
                        if (locatorState2 != null) {
                            locatorState = locatorState2;
                        }
                        cacheRegistry = new CacheRegistry(context, locatorState);
                    }
                    // getAndSet(null) removes the callback from the reference, so it runs at most
                    // once across invocations that share the same AtomicReference. A null set
                    // delivers a null registry.
                    ResultCallback callback = (ResultCallback) atomicReference.getAndSet(null);
                    if (callback != null) {
                        callback.onResult(cacheRegistry);
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Rethrown through the generic cast, so callers see the original exception type
            // without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
