/*
 * Builds a launcher shortcut for a folder and asks the launcher to pin it. The folder's JSON is
 * saved under its id in the "folder_shortcuts" preferences before the shortcut is pushed as a
 * dynamic shortcut and the pin request is made. Results go back to the activity's UI thread:
 * ActivityRunnable mode 1 when the pin request returns false, and mode 2 for any exception in the
 * whole sequence.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.Objects;

public final class FolderShortcutPinner implements Runnable {
    public FolderShortcutPinner(Context context, String folderId, Intent intent, String label, DualModeCallable iconSource, int iconResId, FolderShortcutTarget folder, Activity activity) {
        this.context = context;
        this.folderId = folderId;
        this.intent = intent;
        this.label = label;
        this.iconSource = iconSource;
        this.iconResId = iconResId;
        this.folder = folder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String folderId = this.folderId;
        Intent intent = this.intent;
        String label = this.label;
        DualModeCallable iconSource = this.iconSource;
        int iconResId = this.iconResId;
        FolderShortcutTarget folder = this.folder;
        Activity activity = this.activity;

        try {
            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, folderId);
            ComponentName component = intent.getComponent();
            // The intent must name an explicit component; without one the NullPointerException
            // goes to the catch block and is reported as a failure.
            Objects.requireNonNull(component);
            builder.setActivity(component);
            builder.setShortLabel(label);
            builder.setLongLabel(label);
            IconCompat icon = FolderShortcutHelper.createCoverIcon(context, iconSource);
            // When no cover icon can be made from the icon source, the shortcut falls back to the
            // iconResId resource from this package.
            if (icon == null) {
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                icon = IconCompat.createWithResource(context.getResources(), context.getPackageName(), iconResId);
            }

            builder.setIcon(icon);
            builder.setIntents(new Intent[]{intent});
            // An empty or null label throws here, after the builder was filled but before anything
            // is saved or pushed.
            if (TextUtils.isEmpty(label)) {
                throw new IllegalArgumentException("Shortcut must have a non-empty label");
            }

            Intent[] intents = new Intent[]{intent};
            if (intents == null || intents.length == 0) {
                throw new IllegalArgumentException("Shortcut must have an intent");
            }

            // commit writes synchronously and returns false on failure, which ends in
            // IllegalStateException, so a shortcut is never pushed without its folder data stored.
            if (!context.getSharedPreferences("folder_shortcuts", 0).edit().putString(folderId, folder.toJson()).commit()) {
                throw new IllegalStateException("Check failed.");
            }

            ShortcutInfoCompat shortcut = builder.build();
            ShortcutManagerCompat.pushDynamicShortcut(context, shortcut);
            // requestPinShortcut returns false when the launcher won't accept a pin request; the
            // dynamic shortcut pushed above stays in place.
            if (!ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)) {
                activity.runOnUiThread(new ActivityRunnable(activity, (byte) 1));
            }
        } catch (Exception exception) {
            Logger6.logError("Unable to pin folder shortcut", exception);
            activity.runOnUiThread(new ActivityRunnable(activity, (byte) 2));
        }
    }

    public final Context context;
    public final String folderId;
    public final Intent intent;
    public final String label;
    public final DualModeCallable iconSource;
    public final int iconResId;
    public final FolderShortcutTarget folder;
    public final Activity activity;
}
