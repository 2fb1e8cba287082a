/*
 * Builds the class-wide value a once, at class load, from the main thread's Looper. Candidates
 * come from a fixed one-element list passed through gv6.G and gv6.N, and the first candidate gates
 * the rest. a is set to a new r23 only when a candidate exists and Looper.getMainLooper() returns
 * non-null. Otherwise h.t is called with a text naming the failure, and a stays null unless that
 * call throws.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class yf4 {
    public static final r23 a;

    static {
        int unusedFlag = zn7.a;
        Object factory = null;
        String property = null;
        r23 dispatcher = null;
        try {
            // Reading a system property can throw SecurityException under a security manager; the
            // property is then treated as absent.
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
            // The property is optional.
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator iterator;
        try {
            iterator = Arrays.asList(new pf[]{new pf()}).iterator();
        } catch (Throwable e) {
            // A failure while building the candidate list surfaces as a ServiceConfigurationError
            // that keeps the original cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        Iterator factories = ((Iterable) gv6.N(gv6.G(iterator))).iterator();
        if (factories.hasNext()) {
            factory = factories.next();
            if (factories.hasNext()) {
                ((pf) factory).getClass();
                do {
                    ((pf) factories.next()).getClass();
                } while (factories.hasNext());
            }
        }
        // The main Looper is looked up only after a candidate was found.
        if ((pf) factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new r23(s23.a(mainLooper));
            } else {
                h.t("The main looper is not available");
            }
        } else {
            h.t("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        a = dispatcher;
    }
}
