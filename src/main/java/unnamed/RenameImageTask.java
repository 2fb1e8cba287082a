/*
 * Background rename of an image: local album items are renamed on the device, others through a
 * remote helper, and on success the new name goes into the image's properties and a slideshow
 * index update is queued. The static pending fields hold a local rename until it succeeds or
 * throws, and startRename can run it again later. onPostExecute dismisses progress, then shows an
 * error or refreshes the activity.
 */
package unnamed;

import android.app.Activity;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

public final class RenameImageTask extends BaseAsyncTask
{
    /**
     * Static and shared by all tasks, so only one pending rename is tracked at a time.
     */
    public static SnapImage pendingImage;
    public static String pendingName;
    public final ImageRepository operation;
    public final Activity activity;
    public final SnapImage image;
    public final String newName;
    /**
     * Set in the background step and read in onPostExecute; a non-null value means an error
     * dialog.
     */
    public UserException error = null;
    /**
     * True when the local rename returned false; it skips the index update and refresh, shows no
     * error, and leaves the pending rename in place.
     */
    public boolean renameFailed = false;

    public RenameImageTask(Activity activity, ImageRepository object, SnapImage image, String newName)
    {
        this.activity = activity;
        this.operation = object;
        this.image = image;
        this.newName = newName;
    }

    public static void clearPending()
    {
        pendingImage = null;
        pendingName = null;
    }

    public static boolean hasPending()
    {
        return pendingImage != null;
    }

    // runs the rename that was left pending by an earlier local rename
    public static void startRename(BaseActivity context, ImageRepository object)
    {
        if (pendingImage != null)
        {
            // The new task sets the pending fields again if the image is still in a local album.
            new RenameImageTask(context, object, pendingImage, pendingName).start();
        }
    }

    public static void applyNewName(SnapImage image, String newName) {
        // The same name goes into name, title and filename; description is overwritten only when
        // one exists, and ext comes from the new name.
        image.setProperty(newName, "name");
        image.setProperty(newName, "title");
        image.setProperty(newName, "filename");
        if (image.getProperty("description") != null)
            image.setProperty(newName, "description");
        image.setProperty(com.bravazo.skyfolio.ShareMediaProvider.getFileExtension(newName), "ext");
    }

    @Override
    public final Object doInBackground()
    {
        try
        {
            // A task cancelled before it runs does nothing.
            if (future.isCancelled())
                return null;

            // The key is built before any renaming.
            final String key = SharedUtils.buildAssetKey(activity, image.m_data);
            if (MediaHelper.isLocalAlbum(image.m_data))
            {
                // stays pending until the local rename has gone through
                pendingImage = image;
                pendingName = newName;
                if (LocalMediaUtils.renameItem(activity, newName, image.m_data))
                {
                    clearPending();
                    applyNewName(image, newName);
                }
                else
                {
                    renameFailed = true;
                }
            }
            else
            {
                OneDriveUtils.renameItem(activity.getBaseContext(), operation.account, (String)image.getProperty("id"), (String)image.getProperty("remoteId"), newName);
                applyNewName(image, newName);
            }
            if (!renameFailed)
                PhotoIndexSync.enqueueSlideshowUpdate(activity, key, image.m_data);
        }
        catch (UserException e)
        {
            // Both catches clear the pending rename; an unexpected throwable becomes a generic
            // UserException.
            clearPending();
            error = e;
        }
        catch (Throwable e)
        {
            clearPending();
            Logger.logError("Exception happened during rename", e);
            error = new UserException(R.string.error_generic_message, e);
        }

        return null;
    }

    @Override
    public final void onPostExecute(Object result)
    {
        ((DialogHost)activity).dismissProgress();

        if (future.isCancelled())
        {
        }
        else if (error != null)
        {
            String detailMessage = LocalMediaUtils.getErrorMessage(activity, error, null);
            if (detailMessage != null)
            {
                MultiModeHelper.showErrorDialog(activity, activity.getResources().getString(R.string.error_rename), detailMessage);
            }
            else
                Constants.showMessage(activity, R.string.error_rename, error.getTextResId(), null);
        }
        else
        {
            if (!future.isCancelled() && !renameFailed)
            {
                if (activity instanceof ThumbnailActivity)
                {
                    ThumbnailActivity thumbnailActivity = (ThumbnailActivity)activity;
                    // Only when the renamed image is the album on screen does the title update and
                    // the result report a change.
                    if (image == thumbnailActivity._album)
                    {
                        thumbnailActivity.updateTitle();
                        thumbnailActivity.setResult(Constants.RESULT_CHANGED);
                    }
                }
                ((PhotoActionCallback)activity).refresh();
            }
        }
    }
}
