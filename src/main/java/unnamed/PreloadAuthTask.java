/*
 * Creates the renderer for a preload. It takes the ImageRepository singleton or, when that is
 * absent, builds one from the first account read from the user file "ACCOUNTS".
 */
package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;

public final class PreloadAuthTask extends PreloadTask {
    public final Context context;
    public final String preloadKey;

    public PreloadAuthTask(Context context, String preloadKey) {
        this.context = context;
        this.preloadKey = preloadKey;
    }

    @Override
    public DefaultRenderer createSignedDataSource() {
        ImageRepository repo = ImageRepository.INSTANCE;
        if (repo == null) {
            Logger6.log("Dana - northwind instance was null, loading account from file");
            try {
                ArrayList accounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput(context, "ACCOUNTS"));
                repo = ImageRepository.getInstance(context, (Account) accounts.get(0));
            } catch (Throwable t) {
                Logger6.logError("", t);
            }
        }
        Logger6.log("Dana - applying auth to preload: " + preloadKey);
        DefaultRenderer renderer = RendererFactory.create(context, repo);
        return renderer;
    }
}
