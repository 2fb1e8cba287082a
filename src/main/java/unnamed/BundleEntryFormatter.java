package unnamed;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;

/** Formats one key of a Bundle as "key=value", for joining a whole bundle into one log line. */
public final class BundleEntryFormatter implements Function1 {
    public final Bundle bundle;
    public final byte kind;

    public BundleEntryFormatter(Bundle bundle, byte kind) {
        this.bundle = bundle;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object key) {
        String name = (String) key;
        return name + "=" + this.bundle.get(name);
    }
}
