package unnamed;

import com.bravazo.sharedlibrary.IAPActivity;

/**
 * A step run on another thread's queue once background work is done; kind selects the host.
 * Kind 0: the paywall's website price fetch finished (first = its loading dialog, second = the
 * IAPActivity, flag = whether prices were loaded).
 */
public final class ReleaseTask implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public ReleaseTask(byte kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            onPricesFetched((AlertDialog2) first, (IAPActivity) second, flag);
        }
    }

    private static void onPricesFetched(AlertDialog2 dialog, IAPActivity activity, boolean loaded) {
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
        // The website offer is shown only with prices to show; else the store's packages stay.
        if (loaded && activity.canShowMessage()) {
            activity.showWebPrices(IapManager2.listener);
        }
    }
}
