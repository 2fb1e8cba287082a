/*
 * Declares attach, detach, observer wrapping, a state dump to a writer, and a readiness check.
 */
package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface LifecycleBridge {
    void attach();

    void detach();

    Observer wrap(Observer observer);

    void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr);

    boolean isReady();
}
