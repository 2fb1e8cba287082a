package unnamed;

import android.app.Activity;
import android.os.Bundle;

import kotlin.jvm.internal.Ref;

/**
 * Reports, off the main thread, why loading the store's offerings failed (PurchaseErrorHandler).
 * The kind is the reason code: 0 to 8 for the offerings screen (handler kind 1), 9 to 15 for the
 * other offerings load (handler kind 0), in the order incorrect time, restore in progress (or an
 * unsupported billing client), billing not ready, check scheduled, connection closed, (screen
 * only: certificate), cannot connect, (screen only: service unavailable), other. The report
 * carries the user's support code.
 */
public final class IapErrorReporter implements Runnable {
    private static final String[] SCREEN_REASONS = {"incorrect_time", "restore_in_progress", "billing_ready",
            "check_scheduled", "connection_closed", "certificate", "no_connection", "service_unavailable", "other"};
    private static final String[] LOAD_REASONS = {"incorrect_time", "restore_in_progress", "billing_ready",
            "check_scheduled", "connection_closed", "no_connection", "other"};

    public final Activity activity;
    public final Ref.ObjectRef userId;
    public final byte kind;

    public IapErrorReporter(Activity activity, Ref.ObjectRef userId, byte kind) {
        this.activity = activity;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String reason = this.kind < 9 ? SCREEN_REASONS[this.kind] : LOAD_REASONS[this.kind - 9];
        String flow = this.kind < 9 ? "show_offerings" : "load_offerings";
        report(flow, reason, this.userId.element, "");
    }

    /** The one "iap_error_reason" report of a failed store flow (also ToStringTask's and LazyItemWrapper2's): detail follows in the log line. */
    static void report(String flow, String reason, Object userId, String detail) {
        Bundle params = new Bundle();
        params.putString("flow", flow);
        params.putString("reason", reason);
        params.putString("support_code", String.valueOf(userId));
        AnalyticsLogger.logEvent("iap_error_reason", params);
        Logger6.info("IAP " + flow + " failed (" + reason + ") for " + userId + detail);
    }
}
