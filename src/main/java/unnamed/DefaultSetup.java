/*
 * A SetupProvider that immediately hands the callback a SetupResult wrapping
 * DefaultConfig.INSTANCE, without using the context or executor.
 */
package unnamed;

import android.content.Context;

public final class DefaultSetup implements SetupProvider {
    @Override
    public final void provideConfig(Context ctx, MainThreadExecutor3 executor, ResultConsumer cb) {
        SetupResult result = new SetupResult(DefaultConfig.INSTANCE);
        cb.accept(result);
    }

    @Override
    public final void setListener(ResultConsumer cb) {}
}
