package unnamed;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 4: the rename dialog's callback on the thumbnail screen; the new name goes to
 * RenameImageTask behind a progress dialog. The other kinds (coroutine bridges of OkHttp calls, a
 * segment operation and WorkManager's cancel handler of an awaited future) were library code R8
 * had merged in; they stand in SwitchingCallbackLibraryCopy, left out.
 */
public final class SwitchingCallback implements Function1 {
    public final Object secondary;
    public final byte type;
    public final Object primary;

    public SwitchingCallback(ThumbnailActivity thumbnailActivity, SnapImage snapImage) {
        this.type = 4;
        this.primary = thumbnailActivity;
        this.secondary = snapImage;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 4:
                String str = (String) obj;
                ThumbnailActivity thumbnailActivity = (ThumbnailActivity) this.primary;
                SnapImage snapImage = (SnapImage) this.secondary;
                int i = ThumbnailActivity.DEFAULT_VALUE;
                thumbnailActivity.getResources().getString(R.string.export_title);
                thumbnailActivity.setProgressDialog(ProgressDialogs.show(thumbnailActivity, thumbnailActivity.getResources().getString(R.string.switching_account)));
                new RenameImageTask(thumbnailActivity, thumbnailActivity._section, snapImage, str).start();
                return null;
            default:
                return null;
        }
    }
}
