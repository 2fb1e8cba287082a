/*
 * Click handler for the logout action in an album bottom sheet. It logs an analytics event, picks
 * a confirmation message from preferences and the current view state, shows a cancelable alert
 * whose positive button runs LogoutConfirmListener, and then dismisses the bottom sheet.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.skyfolio.R;

import java.util.concurrent.Semaphore;

public final class LogoutClickListener implements View.OnClickListener {
    public final SelectAlbumClickListener host;
    public final AlbumEntry localeInfo;
    public final SharedPreferences prefs;
    public final View anchorView;
    public final BottomSheetDialog dialogHost;

    public LogoutClickListener(SelectAlbumClickListener sacl, AlbumEntry hostLocal, SharedPreferences sp, View view, BottomSheetDialog host) {
        this.host = sacl;
        this.localeInfo = hostLocal;
        this.prefs = sp;
        this.anchorView = view;
        this.dialogHost = host;
    }

    @Override
    public final void onClick(View v) {
        FirebaseAnalytics analytics = AnalyticsHolder.analytics;
        AnalyticsHolder.logEvent("action_logout", null);
        BaseActivity activity = host.activity;
        String message = activity.getResources().getString(R.string.confirm_logout_message);

        // These are the default shared preferences, read fresh on each click. The later check
        // instead uses the prefs instance passed to the constructor.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // On local tab 1 the remove-local-favorites text wins, with the album entry's toString in
        // the message, and the local-photos checks are skipped.
        if (sp.getInt("local_tab", 0) == 1) {
            message = activity.getResources().getString(R.string.confirm_remove_local_favorites, localeInfo.toString());
        }
        else if (prefs.getBoolean("enable_local_photos", false) && anchorView.findViewById(R.id.local_item).getVisibility() == View.VISIBLE) {
            if (!MediaStoreHelper2.hasPhotoAccess(activity)) {
                Semaphore lock = AlbumLock.semaphore;
                // Without photo access, the switch-account message is used only when
                // SmbConnections reports an active connection. With access, it is always used.
                if (SmbConnections.getActiveConnection(activity) != null) {
                    message = activity.getResources().getString(R.string.confirm_switch_account_local);
                }
            }
            else {
                message = activity.getResources().getString(R.string.confirm_switch_account_local);
            }
        }
        AlertBuilder builder = new AlertBuilder(activity);
        builder.setMessage(message);
        builder.setTitle(R.string.logout_title);
        builder.cancelable = true;
        // Positive-button action built with this listener and variant 11; the negative button only
        // cancels.
        builder.positiveListener = new LogoutConfirmListener(this, (byte) 11);
        builder.setNegativeButton(R.string.action_cancel);
        AlertDialog2 alert = new AlertDialog2(builder);
        alert.getWindow().setBackgroundDrawableResource(R.drawable.popup_background);
        alert.show();
        // The bottom sheet is dismissed after the alert is shown, so the alert stays up on its
        // own.
        dialogHost.dismiss();
    }
}
