package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;

/**
 * What context holds depends on kind, and a wrong pairing throws ClassCastException in a(). 0
 * needs a GalleryActivity, 1 a VideoActivity, and any other value a TypedHolder3 whose delegate is
 * a VideoActivity.
 */
public final class AccountLoader extends PreloadTask {
    public final byte kind;
    public final Object context;

    public AccountLoader(Object obj, byte b) {
        this.kind = b;
        this.context = obj;
    }

    @Override // unnamed.PreloadTask
    public final DefaultRenderer createSignedDataSource() {
        switch (this.kind) {
            case 0:
                // Uses the gallery's own repository and that repository's context, with no
                // fallback.
                ImageRepository imageRepository = ((GalleryActivity) this.context).operationsHelper;
                ImageRepository repo = imageRepository;
                DefaultRenderer network = RendererFactory.create(imageRepository.mContext, repo);
                return network;
            case 1:
                ImageRepository repository = ImageRepository.INSTANCE;
                // Without a shared instance, the repository is built from the first account in the
                // ACCOUNTS file.
                if (repository == null) {
                    Logger6.log("Dana - fernbrook instance was null, loading account from file");
                    // Any failure, including an empty account list, is only logged. The repository
                    // then stays null and is still passed to RendererFactory.create.
                    try {
                        ArrayList forAccounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput((VideoActivity) this.context, "ACCOUNTS"));
                        Account account = (Account) forAccounts.get(0);
                        ImageRepository repo2 = ImageRepository.getInstance((VideoActivity) this.context, account);
                        repository = repo2;
                    } catch (Throwable xcp) {
                        Logger6.logError("", xcp);
                    }
                }
                ImageRepository repo3 = repository;
                Context context = ((VideoActivity) this.context).getBaseContext();
                DefaultRenderer network2 = RendererFactory.create(context, repo3);
                return network2;
            default:
                // Same fallback as kind 1, reached through the holder's delegate, but no message
                // is logged before reading the file.
                ImageRepository repository1 = ImageRepository.INSTANCE;
                if (repository1 == null) {
                    try {
                        ArrayList forAccounts1 = AppUtils2.readAccounts(SDKHelper.openUserFileInput((VideoActivity) ((TypedHolder3) this.context).delegate, "ACCOUNTS"));
                        Account account1 = (Account) forAccounts1.get(0);
                        ImageRepository repo4 = ImageRepository.getInstance((VideoActivity) ((TypedHolder3) this.context).delegate, account1);
                        repository1 = repo4;
                    } catch (Throwable xcp1) {
                        Logger6.logError("", xcp1);
                    }
                }
                ImageRepository repo5 = repository1;
                ImageRepository repo6 = repo5;
                Context context1 = ((VideoActivity) ((TypedHolder3) this.context).delegate).getBaseContext();
                DefaultRenderer network3 = RendererFactory.create(context1, repo6);
                return network3;
        }
    }
}
