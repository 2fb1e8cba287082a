package unnamed;

import com.bravazo.sharedlibrary.IAPActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * The paywall's restore (IapButtonClickListener kind 1): once the store's customer info was fetched
 * again, DispatchTask6 kind 10 tells the user the outcome on the main thread, unless the restore
 * was cancelled (cancelled) meanwhile. formWasOpen: the restore form was open when it started.
 */
public final class RestoreCallback implements Function2 {
    public final Ref.BooleanRef formWasOpen;
    public final IAPActivity activity;
    public final Ref.BooleanRef cancelled;
    public final AlertDialog2 progressDialog;

    public RestoreCallback(Ref.BooleanRef formWasOpen, IAPActivity activity, Ref.BooleanRef cancelled, AlertDialog2 progressDialog) {
        this.formWasOpen = formWasOpen;
        this.activity = activity;
        this.cancelled = cancelled;
        this.progressDialog = progressDialog;
    }

    @Override
    public Object invoke(Object customerInfo, Object error) {
        activity.runOnUiThread(new DispatchTask6(cancelled, activity, progressDialog, (byte) 10));
        return Unit.INSTANCE;
    }
}
