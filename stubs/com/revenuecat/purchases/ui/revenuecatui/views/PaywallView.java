/*
 * Stand-in for the RevenueCat paywall UI's PaywallView (com.revenuecat.purchases:purchases-ui is
 * not on this build): a plain list of the offering's packages, a restore button and, if asked, a
 * close button. A tapped package is bought through the Purchases stand-in, which answers unpaid
 * (the purchase ends as cancelled) unless a test approved the next purchase.
 */
package com.revenuecat.purchases.ui.revenuecatui.views;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener;
import com.revenuecat.purchases.ui.revenuecatui.fonts.FontProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PaywallView extends LinearLayout {
    private final PaywallListener listener;

    public PaywallView(Context context, Offering offering, PaywallListener listener, FontProvider fontProvider,
                       boolean shouldDisplayDismissButton, Function0<Unit> dismissHandler) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(offering.getServerDescription());
        addView(title);
        for (Package pkg : offering.getAvailablePackages()) {
            Button button = new Button(context);
            button.setText(pkg.getProduct().getTitle() + "  " + pkg.getProduct().getPrice().getFormatted());
            button.setOnClickListener(v -> listener.onPurchasePackageInitiated(pkg, proceed -> {
                if (proceed) {
                    purchase(pkg);
                }
            }));
            addView(button);
        }
        Button restore = new Button(context);
        restore.setText("Restore purchases");
        restore.setOnClickListener(v -> listener.onRestoreInitiated(proceed -> {
            if (proceed) {
                restore();
            }
        }));
        addView(restore);
        if (shouldDisplayDismissButton && dismissHandler != null) {
            Button close = new Button(context);
            close.setText("Close");
            close.setOnClickListener(v -> dismissHandler.invoke());
            addView(close);
        }
    }

    private void purchase(Package pkg) {
        listener.onPurchaseStarted(pkg);
        PurchaseParams params = new PurchaseParams.Builder((Activity) getContext(), pkg).build();
        ListenerConversionsKt.purchaseWith(Purchases.Companion.getSharedInstance(), params, (error, userCancelled) -> {
            if (userCancelled) {
                listener.onPurchaseCancelled();
            } else {
                listener.onPurchaseError(error);
            }
            return Unit.INSTANCE;
        }, (transaction, customerInfo) -> {
            listener.onPurchaseCompleted(customerInfo, transaction);
            return Unit.INSTANCE;
        });
    }

    private void restore() {
        listener.onRestoreStarted();
        Purchases.Companion.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(CustomerInfo customerInfo) {
                listener.onRestoreCompleted(customerInfo);
            }

            @Override
            public void onError(PurchasesError error) {
                listener.onRestoreError(error);
            }
        });
    }
}
