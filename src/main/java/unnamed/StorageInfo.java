package unnamed;

/**
 * Where the app and a file are stored, as FileStorageUtils.getStorageInfo reports it: the volume
 * the app is installed on, the volume of its data, and the file's volume ("internal", "adopted",
 * "external", "emulated", "non_internal" or "unknown").
 */
public final class StorageInfo {
    public final String appStorage;
    public final String dataStorage;
    public final String fileStorage;

    public StorageInfo(String appStorage, String dataStorage, String fileStorage) {
        this.appStorage = appStorage;
        this.dataStorage = dataStorage;
        this.fileStorage = fileStorage;
    }
}
