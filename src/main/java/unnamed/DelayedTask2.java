package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bravazo.skyfolio.GalleryActivity;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;

import kotlin.jvm.functions.Function2;

/**
 * A step run once something it waited on is done; kind selects it.
 * Kind 26: restoring purchases waited for the billing registration: restores now, or tells the
 * callback billing is still not configured.
 * Kind 19: the export screen's runner shows the thumbnail of the photo being saved.
 * Kind 29: a local photo's caption date reaches the SearchResultUpdater that asked for it.
 * Kind 27: the paywall's restore-by-email request (iap_restore_submission on), off the main thread:
 * reported to the developers with the address, as the paywall's direct restore is reported.
 * Kind 28: the website checkout could not be created (CreateCheckoutTask): its loading dialog
 * closes and the paywall says so.
 * Kind 21: the gallery's album load (AlbumImageLoader.startLoader) starts on the main thread,
 * unless the gallery is closing or the load was cancelled meanwhile.
 */
public final class DelayedTask2 implements Runnable {
    public final byte kind;
    public final Object host;
    public final Object callback;

    public DelayedTask2(Context context, Function2 callback, byte kind) {
        this.host = context;
        this.callback = callback;
        this.kind = kind;
    }

    public DelayedTask2(TaskRunner runner, Bitmap bitmap, byte kind) {
        this.host = runner;
        this.callback = bitmap;
        this.kind = kind;
    }

    public DelayedTask2(GalleryActivity activity, AlbumImageLoader loader, byte kind) {
        this.host = activity;
        this.callback = loader;
        this.kind = kind;
    }

    public DelayedTask2(com.bravazo.sharedlibrary.IAPActivity activity, CharSequence email, byte kind) {
        this.host = activity;
        this.callback = email;
        this.kind = kind;
    }

    public DelayedTask2(AlertDialog2 dialog, com.bravazo.sharedlibrary.IAPActivity activity, byte kind) {
        this.host = activity;
        this.callback = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 28) {
            com.bravazo.sharedlibrary.IAPActivity activity = (com.bravazo.sharedlibrary.IAPActivity) host;
            ((AlertDialog2) callback).dismiss();
            activity.showingDialog = false;
            activity.showMessage(activity.getString(com.bravazo.sharedlibrary.R.string.iap_fail_unknown_error));
        } else if (kind == 27) {
            String user = android.util.Base64.encodeToString(callback.toString().getBytes(kotlin.text.Charsets.UTF_8), 0);
            Logger6.log("IAP restore requested " + user, new Exception("IAP restore requested"));
        } else if (kind == 21) {
            GalleryActivity activity = (GalleryActivity) host;
            AlbumImageLoader loader = (AlbumImageLoader) callback;
            if (!loader.isCancelled() && !activity.isFinishing() && !activity.isDestroyed()) {
                loader.startFavoriteLoad();
            }
        } else if (host instanceof TaskRunner) {
            ((TaskRunner) host).showPreview((Bitmap) callback);
        } else if (host instanceof Context) {
            onRestoreAfterRegistration((Context) host, (Function2) callback);
        } else if (host instanceof SearchResultUpdater) {
            ((SearchResultUpdater) host).deliver(callback);
        }
    }

    /** Kind 29: the caption date (or null) of a local photo, looked up off the main thread, goes to updater. */
    public DelayedTask2(SearchResultUpdater updater, Object date, byte kind) {
        this.host = updater;
        this.callback = date;
        this.kind = kind;
    }

    private static void onRestoreAfterRegistration(Context context, Function2 callback) {
        if (Purchases.Companion.isConfigured()) {
            IapManager.restorePurchases(context, callback);
        } else {
            callback.invoke(null, new PurchasesError(PurchasesErrorCode.ConfigurationError, "billing is not configured"));
        }
    }
}
