package unnamed;

import android.app.Activity;

import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.ArrayList;

/**
 * A dialog button that runs a job on a list of selected items; kind selects the job.
 * Kind 7: the album list's delete, once confirmed: each selected album, folder or photo is deleted
 * on the service (or from the device when it is local), then the list reloads.
 */
public final class TaskBundle implements DialogButtonCallback {
    public final byte kind;
    public final Activity activity;
    public final ImageRepository repository;
    public final ArrayList items;

    public TaskBundle(Activity activity, ImageRepository repository, ArrayList items, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.repository = repository;
        this.items = items;
    }

    @Override
    public void onButtonClick(AlertDialog2 dialog, Response which) {
        if (kind == 7) {
            deleteItems();
        }
    }

    private void deleteItems() {
        final Activity activity = this.activity;
        ImageOperations.deleteInBackground(activity, repository, new ArrayList(items), () -> {
            if (activity instanceof ReloadCallback) {
                ((ReloadCallback) activity).reloadAlbums();
            }
        });
    }
}
