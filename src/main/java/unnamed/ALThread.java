package unnamed;

/**
 * Work posted to the main thread by a loader. Kind 19 (AlbumRefreshTask): local media changed
 * while the album loaded, so the same load runs again.
 */
public final class ALThread implements Runnable {
    public final Object host;
    public final byte kind;

    public ALThread(AlbumRefreshTask task, byte kind) {
        this.host = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (host instanceof AlbumRefreshTask) {
            onAlbumRefresh((AlbumRefreshTask) host);
        }
    }

    private void onAlbumRefresh(AlbumRefreshTask task) {
        if (kind != 19 || task.activity.isFinishing() || task.activity.isDestroyed()) {
            return;
        }
        if (task.previousImages != null) {
            new AlbumRefreshTask(task.activity, task.previousImages).start();
        } else {
            new AlbumRefreshTask(task.activity, task.recursive, task.updateGrid).start();
        }
    }
}
