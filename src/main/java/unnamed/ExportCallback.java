package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.io.File;

/**
 * Writes one image of the photo service into a file (ImageRepository.downloadFile under the file's
 * lock). R8 had merged a RevenueCat purchase-query callback into this class as well; that part
 * stands in ExportCallbackLibraryCopy, left out.
 */
public final class ExportCallback implements FileExporter {
    public final String key;
    public final Object second;
    public final Object first;
    public final Object fourth;
    public final Object third;

    public ExportCallback(Context context, ImageLoadTask task, Account account, String key, SnapImage image) {
        this.first = context;
        this.second = task;
        this.third = account;
        this.key = key;
        this.fourth = image;
    }

    @Override
    public final void exportTo(File file) throws UserException {
        // Only valid on an instance built by the first constructor; otherwise these casts throw
        // ClassCastException. UserException from the download propagates.
        ImageRepository.downloadFile((Context) this.first, (ImageLoadTask) this.second, (Account) this.third, file, this.key, (SnapImage) this.fourth);
    }
}
