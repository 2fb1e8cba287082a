package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.SelectAlbumActivity;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.SyncPurchasesCallback;

import kotlin.jvm.functions.Function2;

/**
 * Holds a host and a callback for an answer; kind selects the host's step.
 * Kind 25 (syncing purchases): the synced customer info's entitlements are applied, then the
 * optional callback is told (customer info, error).
 * Kind 24 (anonymous Amazon user after a failed hand-off, DispatchTask6 kind 9): the fetched
 * customer info's entitlements are applied; callback holds the anonymous app user id.
 * The connect wizard's DLNA callback (WizardActivity.callback): target is the album list that a
 * picked server is added to, tabBar its source tabs, which show the DLNA tab.
 */
public final class DlnaWizardCallback implements SyncPurchasesCallback, ReceiveCustomerInfoCallback {
    public final byte kind;
    public final Object host;
    public final Object callback;
    public final boolean flag;
    public final Object target;
    public final Object tabBar;

    public DlnaWizardCallback(byte kind, Context context, Function2 callback, boolean flag) {
        this(kind, context, (Object) callback, flag, null, null);
    }

    public DlnaWizardCallback(byte kind, Context context, String appUserId, boolean flag) {
        this(kind, context, (Object) appUserId, flag, null, null);
    }

    public DlnaWizardCallback(SelectAlbumActivity target, AlbumTabBar tabBar) {
        this((byte) 0, null, null, false, target, tabBar);
    }

    private DlnaWizardCallback(byte kind, Context context, Object callback, boolean flag, Object target, Object tabBar) {
        this.kind = kind;
        this.host = context;
        this.callback = callback;
        this.flag = flag;
        this.target = target;
        this.tabBar = tabBar;
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        if (kind == 24) {
            IapManager.applyEntitlements((Context) host, customerInfo);
        }
    }

    @Override
    public void onSuccess(CustomerInfo customerInfo) {
        if (host instanceof Context) {
            IapManager.applyEntitlements((Context) host, customerInfo);
            if (callback != null) {
                ((Function2) callback).invoke(customerInfo, null);
            }
        }
    }

    @Override
    public void onError(PurchasesError error) {
        if (kind == 24) {
            Logger6.log("IAP customer info failed for anonymous Amazon user " + callback + ": " + error);
            return;
        }
        if (host instanceof Context) {
            Logger6.log("IAP sync failed: " + error);
            IapManager.handleReceiptInUse((Context) host, error);
            if (callback != null) {
                ((Function2) callback).invoke(null, error);
            }
        }
    }
}
