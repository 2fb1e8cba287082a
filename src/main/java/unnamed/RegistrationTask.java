package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Background registration work; kind selects it. Kind 2: registers the stored store user with
 * billing, then hands the callbacks waiting on it to the main thread.
 */
public final class RegistrationTask implements Function0 {
    public final byte kind;
    public final Context context;

    public RegistrationTask(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        try {
            IapManager.registerExistingUser(context);
        } catch (Throwable t) {
            Logger6.logError("IAP registering the existing user failed", t);
        } finally {
            IapManager.runPendingRegistrations();
        }
        return Unit.INSTANCE;
    }
}
