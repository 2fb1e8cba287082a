/*
 * Handles wizard button clicks, with the action byte picking the behavior. Actions 0 and 1 open
 * time pickers for the sleep start and end kept in default shared preferences, 2 continues to the
 * next step, and 3 skips onboarding. Any other value ends the wizard through onDone.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.WizardStep;

public final class WizardClickListener implements View.OnClickListener
{
    public final byte action;
    public final WizardActivity activity;

    public WizardClickListener(WizardActivity activity, byte action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
        	case 0:
            WizardStep step0 = WizardActivity.callbacks;
            ContextWrapper context = activity;
            // The same preferences object goes to the dialog's LoaderHost (mode 21), which
            // receives the picked time.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getBaseContext());
            // With nothing stored, the start picker opens at 00:00.
            int startHour = pref.getInt("sleepStartHour", 0);
            int startMinute = pref.getInt("sleepStartMinute", 0);

            TimePickerDialog timePicker = new TimePickerDialog(context, new LoaderHost(pref, context, (byte) 21), startHour, startMinute, DateFormat.is24HourFormat(context));
            // adjustDialog runs before show, and styleDialog runs after it, once the dialog is on
            // screen.
            MultiModeHelper.adjustDialog(timePicker);
            timePicker.show();
            MultiModeHelper.styleDialog(timePicker);
            return;
            
            case 1:
            WizardStep step1 = WizardActivity.callbacks;
            ContextWrapper context1 = activity;
            SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(context1.getBaseContext());
            // With nothing stored, the end picker opens at 07:00.
            int endHour = pref1.getInt("sleepEndHour", 7);
            int endMinute = pref1.getInt("sleepEndMinute", 0);
            
            // Mode 15 on LoaderHost is used for the end time, unlike mode 21 for the start.
            TimePickerDialog endPicker = new TimePickerDialog(context1, new LoaderHost(pref1, context1, (byte) 15), endHour, endMinute, DateFormat.is24HourFormat(context1));
            MultiModeHelper.adjustDialog(endPicker);
            endPicker.show();
            MultiModeHelper.styleDialog(endPicker);
            return;
            
        	case 2:
            WizardStep step2 = WizardActivity.callbacks;
            activity.onContinue();
            return;
            
        	case 3:
            // With no callbacks set, the wizard just closes, with no event logged and onboarding
            // not marked finished.
            if (WizardActivity.callbacks == null) {
                Logger6.log("sHandler was null, so returning from wizard");
                activity.finish();
            } else {
                // On the reminder page the exit transition is turned off. In every case,
                // onboard_skip is logged before onboarding is finished and the activity closes.
                if (AppUtils.areEqual(activity.currentPage, "page_reminder")) {
                    activity.overridePendingTransition(0, 0);
                }
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("onboard_skip", null);
                WizardActivity.finishOnboarding(activity);
                activity.finish();
            }
            return;

            default:
            // Any action above 3 ends the wizard through onDone.
            WizardStep step = WizardActivity.callbacks;
            activity.onDone();
        }
    }
}
