/*
 * Builds two typed request-attribute keys and a named BodyProgress session config, once, at class
 * load. The keys are for upload and download progress listeners. Each key pairs the listener's
 * class reference with its reflected type.
 */
package unnamed;

public abstract class ProgressAttributeKeys {
    public static final RequestKey uploadProgressKey;
    public static final RequestKey downloadProgressKey;
    public static final SessionConfig bodyProgress;

    static {
        ClassRef kotlinClass = ReflectionFactory.kotlinClass(ProgressListener.class);
        KotlinType kotlinType;
        try {
            kotlinType = ReflectionFactory.typeOf(ProgressListener.class);
        } catch (Throwable th) {
            kotlinType = null;
        }
        uploadProgressKey = new RequestKey("UploadProgressListenerAttributeKey", new TypeKey(kotlinClass, kotlinType));
        ClassRef downloadClass = ReflectionFactory.kotlinClass(ProgressListener.class);
        KotlinType downloadType;
        try {
            downloadType = ReflectionFactory.typeOf(ProgressListener.class);
        } catch (Throwable th) {
            downloadType = null;
        }
        downloadProgressKey = new RequestKey("DownloadProgressListenerAttributeKey", new TypeKey(downloadClass, downloadType));
        EntryTransform entryTransform = new EntryTransform((byte) 4);
        ChangeRecord changeRecord = new ChangeRecord((byte) 6);
        bodyProgress = new SessionConfig("BodyProgress", changeRecord, entryTransform);
    }
}
