/*
 * Static setup creates the shared registry as an empty map. It also passes the process UID and
 * PID, with bracketed label text, to CaseConverter.buildString. The resulting process string is
 * then joined with the "PlayCoreVersion" tag.
 */
package unnamed;

import android.os.Process;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public abstract class PlayCoreInfo {
    public static final HashMap registry;
    
    static {
        HashSet<String> clientNames = new HashSet<>(Arrays.asList("app_update", "review"));
        HashSet<String> platformNames = new HashSet<>(Arrays.asList("native", "unity"));
        registry = new HashMap<>();

        String uidPrefix = "UID: [";
        String pidSuffix = "] ";
        int codeForUid = Process.myUid();
        int codeForPid = Process.myPid();
        String processInfo = CaseConverter.buildString(uidPrefix, codeForUid, "]  PID: [", codeForPid, pidSuffix);

        String tag = "PlayCoreVersion";
        final String concat = processInfo.concat(tag);
    }
}
