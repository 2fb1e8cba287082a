package unnamed;

import android.app.Activity;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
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
        final ImageRepository repository = this.repository;
        final ArrayList items = new ArrayList(this.items);
        new Thread(() -> {
            UserException error = null;
            for (Object item : items) {
                SnapImage image = (SnapImage) item;
                try {
                    if (MediaHelper.hasLocalType(image.m_data)) {
                        LocalMediaUtils.deleteItem(activity, image.m_data);
                    } else {
                        ExploreFolderOps.deleteItem(activity.getBaseContext(), repository.account, (String) image.get("id"), (String) image.get("driveId"));
                    }
                } catch (UserException e) {
                    error = e;
                } catch (Exception e) {
                    error = new UserException(R.string.error_generic_message, e);
                }
            }
            final UserException failure = error;
            activity.runOnUiThread(() -> {
                if (failure != null) {
                    Constants.showMessage(activity, R.string.error, failure.getTextResId(), null);
                }
                if (activity instanceof ReloadCallback) {
                    ((ReloadCallback) activity).reloadAlbums();
                }
            });
        }).start();
    }
}
