/*
 * Builds a renderer from an image repository, choosing by the kind byte how to reach it: kind 0
 * takes the repository held by a GalleryActivity, kind 1 treats the context as a VideoActivity,
 * and any other kind takes the VideoActivity from a TypedHolder3's delegate. For the last two, the
 * shared ImageRepository.INSTANCE is used. When that is null, a repository is obtained from the
 * first account read from the "ACCOUNTS" user file. Every branch ends in RendererFactory.create
 * with a Context and the repository.
 */
package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;

public final class AccountLoader extends PreloadTask {
    /**
     * Must match the runtime type of context, or the casts below throw ClassCastException: 0 needs
     * a GalleryActivity, 1 a VideoActivity, and any other value a TypedHolder3 whose delegate is a
     * VideoActivity.
     */
    public final byte kind;
    public final Object context;

    public AccountLoader(Object context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override // unnamed.PreloadTask
    public final DefaultRenderer createSignedDataSource() {
        switch (this.kind) {
            case 0:
                ImageRepository imageRepository = ((GalleryActivity) this.context).operationsHelper;
                return RendererFactory.create(imageRepository.mContext, imageRepository);
            case 1:
                ImageRepository repository = ImageRepository.INSTANCE;
                if (repository == null) {
                    Logger6.log("Dana - fernbrook instance was null, loading account from file");
                    try {
                        ArrayList forAccounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput((VideoActivity) this.context, "ACCOUNTS"));
                        // An empty account list throws here; the catch logs it, and the repository
                        // stays null when it reaches RendererFactory.create.
                        Account account = (Account) forAccounts.get(0);
                        repository = ImageRepository.getInstance((VideoActivity) this.context, account);
                    } catch (Throwable xcp) {
                        Logger6.logError("", xcp);
                    }
                }
                Context context = ((VideoActivity) this.context).getBaseContext();
                return RendererFactory.create(context, repository);
            default:
                ImageRepository delegateRepository = ImageRepository.INSTANCE;
                if (delegateRepository == null) {
                    try {
                        ArrayList forAccounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput((VideoActivity) ((TypedHolder3) this.context).delegate, "ACCOUNTS"));
                        Account account = (Account) forAccounts.get(0);
                        delegateRepository = ImageRepository.getInstance((VideoActivity) ((TypedHolder3) this.context).delegate, account);
                    } catch (Throwable xcp) {
                        Logger6.logError("", xcp);
                    }
                }
                Context baseContext = ((VideoActivity) ((TypedHolder3) this.context).delegate).getBaseContext();
                return RendererFactory.create(baseContext, delegateRepository);
        }
    }
}
