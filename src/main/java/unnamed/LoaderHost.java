package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import android.view.View;
import android.widget.TimePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SettingsSlideshowActivity;
import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Album list, kind 4: the "log in again" notice for accounts of the old API. Its button switches
 * the app to the new API and starts the sign-in (adding an account when addAccount is set).
 */
public final class LoaderHost implements DialogInterface.OnClickListener, DialogButtonCallback, android.app.TimePickerDialog.OnTimeSetListener {
    public final byte kind;
    public final Object host;
    public final Object arg;
    public final boolean flag;

    public LoaderHost(byte kind, SelectAlbumActivity activity, SharedPreferences prefs, boolean addAccount) {
        this.kind = kind;
        this.host = activity;
        this.arg = prefs;
        this.flag = addAccount;
    }

    /**
     * Kind 9: the thumbnail sort dialog (arg is the album id, flag whether the sort applies to
     * the whole tab).
     */
    public LoaderHost(byte kind, ThumbnailActivity activity, String albumId, boolean global) {
        this.kind = kind;
        this.host = activity;
        this.arg = albumId;
        this.flag = global;
    }

    /** Display settings, kind 6: the new read-only password typed into edit. */
    public LoaderHost(EditText edit, SharedPreferences prefs, byte kind) {
        this.kind = kind;
        this.host = edit;
        this.arg = prefs;
        this.flag = false;
    }

    /** Slideshow settings, kinds 12 and 7: the sleep start and the wake-up time pickers. */
    public LoaderHost(byte kind, SettingsSlideshowActivity activity, SharedPreferences prefs, boolean unused) {
        this.kind = kind;
        this.host = activity;
        this.arg = prefs;
        this.flag = unused;
    }

    /** The onboarding wizard's sleep page, kinds 21 and 15: the sleep start and end time pickers. */
    public LoaderHost(SharedPreferences prefs, Context context, byte kind) {
        this.kind = kind;
        this.host = context;
        this.arg = prefs;
        this.flag = false;
    }

    /**
     * Stores the chosen time as the sleep start (kinds 12 and 21) or end (kinds 7 and 15) and
     * shows it on the screen that asked.
     */
    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String prefix = this.kind == 12 || this.kind == 21 ? "sleepStart" : "sleepEnd";
        ((SharedPreferences) this.arg).edit().putInt(prefix + "Hour", hourOfDay).putInt(prefix + "Minute", minute).apply();
        if (this.host instanceof SettingsSlideshowActivity) {
            ((SettingsSlideshowActivity) this.host).updateSleepPreferences();
        } else if (this.host instanceof WizardActivity) {
            ((WizardActivity) this.host).prepareSleepSettings();
        }
    }

    /**
     * OK applies the chosen sort and direction, Reset drops the album's own sort so the tab-wide
     * one applies again, Close only closes.
     */
    @Override
    public final void onButtonClick(AlertDialog2 dialog, Response which) {
        if (this.host instanceof ThumbnailActivity) {
            onSortDialog((ThumbnailActivity) this.host, dialog, which);
        }
    }

    private void onSortDialog(ThumbnailActivity activity, AlertDialog2 dialog, Response which) {
        if (which == Response.NEGATIVE) {
            View view = dialog.builder.view;
            Spinner spinner = (Spinner) view.findViewById(R.id.spinnerView);
            Option option = (Option) spinner.getSelectedItem();
            RadioButton ascending = (RadioButton) view.findViewById(R.id.radioAscending);
            if (option != null) {
                activity.applySort(option.code, this.flag, Boolean.valueOf(ascending.isChecked()));
            }
        } else if (which == Response.NEUTRAL) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            int tab = AlbumViewUtils.getLocalTab(activity);
            preferences.edit()
                    .remove(AlbumViewUtils.getSortThumbnailsKey(activity, tab) + this.arg)
                    .remove(AlbumViewUtils.getReverseSortThumbnailsKey(activity, tab) + this.arg)
                    .apply();
            activity.updateSortLabel();
            new AlbumRefreshTask(activity, false, true).start();
        }
        dialog.dismiss();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.host instanceof SelectAlbumActivity) {
            onSelectAlbum((SelectAlbumActivity) this.host, (SharedPreferences) this.arg);
        }
        if (this.host instanceof EditText) {
            onReadonlyPassword((EditText) this.host, (SharedPreferences) this.arg);
        }
    }

    /** Stores the password that leaving read-only mode will ask for. */
    private void onReadonlyPassword(EditText edit, SharedPreferences prefs) {
        prefs.edit().putString("readonlyPassword", edit.getText().toString()).apply();
    }

    private void onSelectAlbum(SelectAlbumActivity activity, SharedPreferences prefs) {
        prefs.edit().putBoolean("graphapi", true).remove("invalid_grant").apply();
        activity.loginPending = true;
        activity.startLogin(this.flag, MultiModeHelper.isTv(activity));
    }
}
