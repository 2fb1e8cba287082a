/*
 * Builds, on demand, the object that ties a paywall screen to purchase updates. invoke picks one
 * of two activity types by the kind byte and creates two activity callbacks plus two callbacks
 * sharing one main-thread Handler. It passes them to a LifecycleTrigger, together with wrappers
 * that add and remove an entitlement update listener on the shared IapManager2.helper. The two
 * branches differ only in the activity class cast and the callback codes.
 */
package com.bravazo.sharedlibrary;

import android.os.Handler;
import android.os.Looper;

import unnamed.BaseActivity;
import unnamed.HandlerCallback;
import unnamed.IapActivityCallback;
import unnamed.IapManager;
import unnamed.IapManager2;
import unnamed.PaywallActivityCallback;
import kotlin.jvm.functions.Function0;

public final class PaywallPresenterFactory implements Function0 {
   /**
    * Zero selects the IAPActivity branch; any other value selects the RevenueCatPaywallActivity
    * branch.
    */
   public final byte kind;
   public final BaseActivity activity;

   public PaywallPresenterFactory(BaseActivity activity, byte kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      BaseActivity activity = this.activity;
      IapManager manager;
      if(kind != 0) {
         // The cast throws ClassCastException when the activity does not match the kind, so
         // callers must pair them correctly.
         RevenueCatPaywallActivity paywallActivity = (RevenueCatPaywallActivity)activity;
         PaywallActivityCallback firstCallback = new PaywallActivityCallback(paywallActivity, (byte)2);
         PaywallActivityCallback secondCallback = new PaywallActivityCallback(paywallActivity, (byte)3);
         // Both handler callbacks share this one Handler bound to the main looper, so work posted
         // through it runs on the UI thread.
         Handler handler = new Handler(Looper.getMainLooper());
         HandlerCallback firstHandlerCallback = new HandlerCallback(handler, (byte)0);
         HandlerCallback secondHandlerCallback = new HandlerCallback(handler, (byte)1);
         manager = IapManager2.helper;
         // The adder and the remover both target the manager instance read just above.
         return new LifecycleTrigger(firstCallback, secondCallback, firstHandlerCallback, secondHandlerCallback, new OnboardingPaywallLicenseAdder(1, manager, IapManager.class, "addEntitlementUpdateListener", "addEntitlementUpdateListener(Lcom/bravazo/sharedlibrary/IAP$EntitlementUpdateListener;)V", 0), new OnboardingPaywallLicenseRemover(1, manager, IapManager.class, "removeEntitlementUpdateListener", "removeEntitlementUpdateListener(Lcom/bravazo/sharedlibrary/IAP$EntitlementUpdateListener;)V", 0));
      } else {
         IAPActivity iapActivity = (IAPActivity)activity;
         IapActivityCallback firstCallback = new IapActivityCallback(iapActivity, (byte)0);
         IapActivityCallback secondCallback = new IapActivityCallback(iapActivity, (byte)1);
         Handler handler = new Handler(Looper.getMainLooper());
         HandlerCallback firstHandlerCallback = new HandlerCallback(handler, (byte)0);
         HandlerCallback secondHandlerCallback = new HandlerCallback(handler, (byte)1);
         manager = IapManager2.helper;
         return new LifecycleTrigger(firstCallback, secondCallback, firstHandlerCallback, secondHandlerCallback, new OnboardingPaywallLicenseAdder(1, manager, IapManager.class, "addEntitlementUpdateListener", "addEntitlementUpdateListener(Lcom/bravazo/sharedlibrary/IAP$EntitlementUpdateListener;)V", 0), new OnboardingPaywallLicenseRemover(1, manager, IapManager.class, "removeEntitlementUpdateListener", "removeEntitlementUpdateListener(Lcom/bravazo/sharedlibrary/IAP$EntitlementUpdateListener;)V", 0));
      }
   }
}
