/*
 * A zero-argument lambda whose action is chosen by kind and applied to target. Kind 0 removes a
 * file's path from a shared pending set, 1 returns the target list, and 2 runs a list-producing
 * delegate. Kind 3 disposes the target, 4 checks a preferences file's name, and any other kind
 * reads from a holder's source. Kinds 0 and 3 return UnitValue.INSTANCE.
 */
package unnamed;

import java.io.File;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreferencesFunction extends Lambda implements Function0 {

    public final byte kind;

    public final Object target;

    public PreferencesFunction(Object target, byte kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                File target = (File) this.target;
                // The removal happens under the registry's lock, which guards the shared set.
                synchronized (ActiveFileRegistry.LOCK) {
                    ActiveFileRegistry.pendingSet.remove(target.getAbsolutePath());
                }
                result = UnitValue.INSTANCE;
                break;
            case 1:
                result = (List) this.target;
                break;
            case 2:
                try {
                    // the delegate may throw this checked exception without declaring it
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    result = (List) ((Function0) this.target).invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // A peer-verification failure yields EmptyList.INSTANCE instead of propagating.
                    result = EmptyList.INSTANCE;
                }
                break;
            case 3:
                ((Disposable2) this.target).dispose();
                result = UnitValue.INSTANCE;
                break;
            case 4:
                File file = (File) ((FileFactory) this.target).invoke();
                String name = file.getName();
                name.getClass();
                // Only a name whose check yields preferences_pb returns the absolute file;
                // otherwise the message call below runs and the result is null.
                if (di7.X0('.', name, "").equals("preferences_pb")) {
                    result = file.getAbsoluteFile();
                    result.getClass();
                } else {
                    Preconditions2.g(file, " does not match required extension for Preferences file: preferences_pb", "File extension for file: ");
                    result = null;
                }
                break;
            default:
                // Reached for every kind above 4.
                result = ((ValueSource) ((SourceHolder) this.target).source).get();
        }
        return result;
    }
}
