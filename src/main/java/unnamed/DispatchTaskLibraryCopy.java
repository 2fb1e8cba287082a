package unnamed;

/**
 * Library copies R8 had merged into DispatchTask, which nothing in the app builds: kind 20, Media3
 * PlayerControlView's settings-view refresh (SettingsDialogFragment is that library's control
 * view; SubSettingsAdapter its settings adapter), and kind 8, androidx.mediarouter's delayed
 * commit of a pending route request (PendingRequest; it posts this task itself). Moved here from
 * DispatchTask.run; this copy stays out of the build.
 */
final class DispatchTaskLibraryCopy {
    public final byte taskId;
    public final Object payload;

    DispatchTaskLibraryCopy(Object payload, byte taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    public final void run() {
        switch (this.taskId) {
            case 8:
                ((PendingRequest) this.payload).commit();
                return;
            case 20:
                ((SettingsDialogFragment) this.payload).refreshViews();
                return;
        }
    }
}
