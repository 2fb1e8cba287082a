package unnamed;

import java.util.HashSet;

/**
 * The log state of one metadata scan pass on its thread (MetadataScanLog.scanState): the folder
 * being indexed, the folders already logged, the last failure and the pass counts for its summary.
 */
public final class ScanState {
    public final HashSet<String> loggedFolders = new HashSet<>();
    public String folderName;
    public String sourcePath;
    public Throwable lastFailure;
    public int failureCount;
    public int indexedCount;
}
