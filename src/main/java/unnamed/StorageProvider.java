/*
 * Builds trackers from the application context and one shared executor: three ContextTracker
 * instances with kinds 0, 1 and 2, plus a legacy tracker created only below API level 28.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Objects;

public final class StorageProvider {
    public final Context context;
    public final ConstraintTracker cache;
    public final ContextTracker storage;
    public final ConstraintTracker fallback;
    public final ContextTracker secure;

    public StorageProvider(Context context, MainThreadExecutor2 executor) {
        // Objects.requireNonNull throws NullPointerException if the application context is null.
        ContextTracker cache = new ContextTracker(Objects.requireNonNull(context.getApplicationContext()), executor, (byte) 0);
        ContextTracker storage = new ContextTracker(Objects.requireNonNull(context.getApplicationContext()), executor, (byte) 1);
        ConstraintTracker fallback;
        if (Build.VERSION.SDK_INT < 28) {
            Context ctx = context.getApplicationContext();
            ctx.getClass();
            fallback = LegacyTrackerFactory.create(ctx, executor);
        } else {
            // On API 28 and above fallback is null, so users of this field must check for null.
            fallback = null;
        }
        ContextTracker secure = new ContextTracker(Objects.requireNonNull(context.getApplicationContext()), executor, (byte) 2);
        this.context = context;
        this.cache = cache;
        this.storage = storage;
        this.fallback = fallback;
        this.secure = secure;
    }
}
