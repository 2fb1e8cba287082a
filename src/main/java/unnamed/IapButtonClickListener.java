/*
 * Handles every button of the in-app purchase screen with one listener class; the action byte
 * passed to the constructor picks the branch in onClick. The actions show and hide the restore
 * form, refresh purchases online behind a progress dialog, and check an entered address. Others
 * open another activity, start a purchase, select one of four options or close the screen. Most
 * actions read the activity's binding and raise an uninitialized error if it is still null, so
 * they rely on the binding being set before any click.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bravazo.sharedlibrary.IAPActivity;

import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

public final class IapButtonClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: values 0 to 16 have their own cases, and any other value hides
     * the keyboard and the restore form.
     */
    public final byte action;
    public final IAPActivity activity;

    public IapButtonClickListener(IAPActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Shows the first row in place of the second and seventeenth rows, then rewires the
            // first button so its next click runs action 16.
            case 0: {
                IAPActivity activity = this.activity;
                IapBinding binding = activity.binding;
                if (binding == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                binding.secondRow.setVisibility(View.GONE);
                IapBinding binding1 = activity.binding;
                if (binding1 == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                binding1.seventeenthRow.setVisibility(View.GONE);
                IapBinding binding2 = activity.binding;
                if (binding2 == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                binding2.firstRow.setVisibility(View.VISIBLE);
                IapBinding binding3 = activity.binding;
                if (binding3 == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                binding3.firstButton.setOnClickListener(new IapButtonClickListener(activity, (byte) 16));
                return;
            }
            // Refreshes purchases. Whether the restore form was visible is recorded before the
            // form is hidden, and that flag is passed to the callback.
            case 1: {
                IAPActivity activity = this.activity;
                Ref.BooleanRef formWasOpen = new Ref.BooleanRef();
                IapBinding binding = activity.binding;
                if (binding == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                if (binding.seventeenthRow.getVisibility() == View.VISIBLE) {
                    formWasOpen.element = true;
                    activity.hideRestoreForm();
                }
                // Without an active, connected network, only an informational dialog is shown and
                // no refresh is attempted.
                Object systemService = activity.getApplicationContext().getSystemService("connectivity");
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    AlertBuilder alertBuilder = new AlertBuilder(activity);
                    alertBuilder.content(2131952072);
                    alertBuilder.positiveText(2131952985);
                    alertBuilder.autoDismiss = true;
                    alertBuilder.cancelable = true;
                    alertBuilder.dismissListener = new IapDismissListener();
                    AlertDialog2 alertDialog = new AlertDialog2(alertBuilder);
                    MultiModeHelper.sizeDialog(alertDialog);
                    alertDialog.show();
                } else {
                    AnalyticsLogger.logEvent("iap_restore", null);
                    // The cancel flag, the progress dialog and the form-was-open flag all go to
                    // RestoreCallback, so the callback sees the same objects the dialog listeners
                    // act on.
                    Ref.BooleanRef cancelled = new Ref.BooleanRef();
                    AlertBuilder alertBuilder2 = ProgressDialogs.progressBuilder(activity, activity.getString(2131951821));
                    // The progress dialog is marked non-cancelable while the refresh runs.
                    alertBuilder2.cancelable = false;
                    alertBuilder2.cancelListener = new DialogCancelListener(cancelled, (byte) 1);
                    AlertDialog2 alertDialog2 = new AlertDialog2(alertBuilder2);
                    MultiModeHelper.showSecureDialog(alertDialog2);
                    IapManager.forceRefreshPurchases(activity, new RestoreCallback(formWasOpen, activity, cancelled, alertDialog2));
                }
                return;
            }
            case 2: {
                IAPActivity activity = this.activity;
                // Opens the activity named by WebLinkHelper's package and class fields through an
                // explicit intent.
                Intent intent = new Intent();
                intent.setClassName(WebLinkHelper.targetPackage, WebLinkHelper.targetClass);
                activity.startActivity(intent);
                return;
            }
            case 3: {
                IAPActivity activity = this.activity;
                activity.startPurchase();
                return;
            }
            case 4: {
                IAPActivity activity = this.activity;
                IapBinding binding = activity.binding;
                if (binding == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                CharSequence text = binding.inputField.getText();
                if (StringUtils.contains(text, "@", false) && StringUtils.contains(text, ".", false) && text.length() > 6) {
                    // With the alias flag set or the remote flag off, the restore completes
                    // locally. A preference is set, the Base64 of the entered text goes to
                    // analytics and the logger, and a confirmation dialog is shown. Otherwise,
                    // when online, the text is submitted on a background thread.
                    if (WebLinkHelper.isAmazonAlias || !FeatureFlags.getBoolean("iap_restore_submission")) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        editor.putBoolean("showedKenBurns", true);
                        editor.apply();
                        Bundle bundle = new Bundle();
                        byte[] bytes = text.toString().getBytes(Charsets.UTF_8);
                        bundle.putString("user", Base64.encodeToString(bytes, 0));
                        AnalyticsLogger.logEvent("iap_purchased_restored", bundle);
                        byte[] bytes2 = text.toString().getBytes(Charsets.UTF_8);
                        Logger6.log(StringBuilders.concat("IAP restored ", Base64.encodeToString(bytes2, 0)), new Exception("IAP Restored"));
                        AlertBuilder alertBuilder3 = new AlertBuilder(activity);
                        alertBuilder3.title(2131953127);
                        alertBuilder3.content(2131953126);
                        alertBuilder3.positiveText(2131952985);
                        alertBuilder3.autoDismiss = true;
                        alertBuilder3.cancelable = true;
                        alertBuilder3.onPositive = new ActionDialogListener(activity, (byte) 1);
                        AlertDialog2 alertDialog3 = new AlertDialog2(alertBuilder3);
                        MultiModeHelper.sizeDialog(alertDialog3);
                        alertDialog3.show();
                    } else {
                        Object systemService2 = activity.getApplicationContext().getSystemService("connectivity");
                        NetworkInfo activeNetworkInfo2 = ((ConnectivityManager) systemService2).getActiveNetworkInfo();
                        if (activeNetworkInfo2 == null || !activeNetworkInfo2.isConnected()) {
                            // Offline, a titled alert is shown and nothing is submitted.
                            String string = activity.getResources().getString(2131952318);
                            String string2 = activity.getResources().getString(2131952072);
                            MultiModeHelper.showAlertDialog(activity, string, string2, null);
                            return;
                        }
                        // The submission runs on a new thread so the click handler returns at
                        // once; the dialog below is shown without waiting for the outcome.
                        new Thread(new DelayedTask2(activity, text, (byte) 27)).start();
                        AlertBuilder alertBuilder4 = new AlertBuilder(activity);
                        alertBuilder4.title(2131952318);
                        alertBuilder4.content(2131953125);
                        alertBuilder4.positiveText(2131952985);
                        alertBuilder4.autoDismiss = true;
                        alertBuilder4.cancelable = true;
                        alertBuilder4.onPositive = new ActionDialogListener(activity, (byte) 0);
                        AlertDialog2 alertDialog4 = new AlertDialog2(alertBuilder4);
                        MultiModeHelper.sizeDialog(alertDialog4);
                        alertDialog4.show();
                    }
                }
                return;
            }
            case 5: {
                IAPActivity activity = this.activity;
                // Result code -1 is Activity.RESULT_OK, set before finishing so the caller
                // receives it.
                activity.setResult(-1);
                activity.finish();
                return;
            }
            // Cases 6 and 15 behave identically: finish, then apply the exit animation.
            case 6: {
                IAPActivity activity = this.activity;
                activity.finish();
                activity.applyExitAnimation();
                return;
            }
            // Cases 7 to 10 and 11 to 14 select options 0 to 3 in the same way. On a TV or tablet
            // the selection also starts the purchase; elsewhere it only selects.
            case 7: {
                IAPActivity activity = this.activity;
                activity.selectOption(0);
                if (MultiModeHelper.isTvOrTablet(activity)) {
                    activity.startPurchase();
                }
                return;
            }
            case 8: {
                IAPActivity activity = this.activity;
                activity.selectOption(1);
                if (MultiModeHelper.isTvOrTablet(activity)) {
                    activity.startPurchase();
                    return;
                }
                return;
            }
            case 9: {
                IAPActivity activity = this.activity;
                activity.selectOption(2);
                if (MultiModeHelper.isTvOrTablet(activity)) {
                    activity.startPurchase();
                    return;
                }
                return;
            }
            case 10: {
                IAPActivity activity = this.activity;
                activity.selectOption(3);
                if (MultiModeHelper.isTvOrTablet(activity)) {
                    activity.startPurchase();
                    return;
                }
                return;
            }
            case 11: {
                IAPActivity activity = this.activity;
                activity.selectOption(0);
                if (MultiModeHelper.isTvOrTablet(activity)) {
                    activity.startPurchase();
                    return;
                }
                return;
            }
            case 12: {
                IAPActivity activity = this.activity;
                activity.selectOption(1);
                if (MultiModeHelper.isTvOrTablet(activity)) {
                    activity.startPurchase();
                    return;
                }
                return;
            }
            case 13: {
                IAPActivity activity = this.activity;
                activity.selectOption(2);
                if (MultiModeHelper.isTvOrTablet(activity)) {
                    activity.startPurchase();
                    return;
                }
                return;
            }
            case 14: {
                IAPActivity activity = this.activity;
                activity.selectOption(3);
                if (MultiModeHelper.isTvOrTablet(activity)) {
                    activity.startPurchase();
                    return;
                }
                return;
            }
            case 15: {
                IAPActivity activity = this.activity;
                activity.finish();
                activity.applyExitAnimation();
                return;
            }
            // Hides the restore form; case 0 installs this action on the first button.
            case 16: {
                IAPActivity activity = this.activity;
                activity.hideRestoreForm();
                return;
            }
            // Hides the soft keyboard using the content frame's window token before hiding the
            // restore form.
            default: {
                IAPActivity activity = this.activity;
                Object systemService3 = activity.getApplicationContext().getSystemService("input_method");
                InputMethodManager inputMethodManager = (InputMethodManager) systemService3;
                IapBinding binding = activity.binding;
                if (binding == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                inputMethodManager.hideSoftInputFromWindow(binding.contentFrame.getWindowToken(), 0);
                activity.hideRestoreForm();
                return;
            }
        }
    }
}
